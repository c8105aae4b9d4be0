// Stand-in for Minecraft 1.20.1's FogType (not served here): only what the backrooms mod uses.
package net.minecraft.world.level.material;

public enum FogType { LAVA, WATER, POWDER_SNOW, NONE }
