// Stand-in for Minecraft 1.20.1's LightLayer (not served here): only what the backrooms mod uses.
package net.minecraft.world.level;

public enum LightLayer { SKY, BLOCK }
