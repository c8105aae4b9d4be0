// Stand-in for Minecraft 1.20.1's Input (not served here): the movement keys a client player holds.
package net.minecraft.client.player;

public class Input {
    public float leftImpulse, forwardImpulse;
    public boolean up, down, left, right, jumping, shiftKeyDown;
}
