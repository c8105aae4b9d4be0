// Stand-in for Minecraft 1.20.1's Difficulty (not served here): only what the backrooms mod uses.
package net.minecraft.world;

public enum Difficulty { PEACEFUL, EASY, NORMAL, HARD }
