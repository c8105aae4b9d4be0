// Stand-in for Minecraft 1.20.1's Pose (not served here): only what the backrooms mod uses.
package net.minecraft.world.entity;

/**
 * Minecraft puts LONG_JUMPING before DYING and adds more poses.
 */
public enum Pose { STANDING, FALL_FLYING, SLEEPING, SWIMMING, SPIN_ATTACK, CROUCHING, DYING }
