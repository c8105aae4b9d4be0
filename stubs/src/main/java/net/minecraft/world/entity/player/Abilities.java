// Stand-in for Minecraft 1.20.1's Abilities (not served here): only what the backrooms mod uses.
package net.minecraft.world.entity.player;

/** What the game mode lets a player do: f_35937_ build instantly, f_35935_ flying. */
public class Abilities {
    public boolean invulnerable, f_35935_, mayfly, f_35937_, mayBuild = true;
}
