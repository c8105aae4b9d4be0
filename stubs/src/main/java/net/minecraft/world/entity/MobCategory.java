// Stand-in for Minecraft 1.20.1's MobCategory (not served here): only what the backrooms mod uses.
package net.minecraft.world.entity;

/**
 * Minecraft's adds AMBIENT and water categories before MISC.
 */
public enum MobCategory { MONSTER, CREATURE, MISC }
