// Stand-in for Minecraft 1.20.1's WalkAnimationState (not served here): only what the backrooms mod uses.
package net.minecraft.world.entity;

/** How fast the limbs swing, eased towards the walking speed. */
public class WalkAnimationState {
    private float speed, position;

    public void m_267566_(float target, float factor) {
        speed += (target - speed) * factor;
        position += speed;
    }

    public float speed() { return speed; }
    public float position() { return position; }
}
