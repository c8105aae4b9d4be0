// Stand-in for Minecraft 1.20.1's Biome (not served here): only what the backrooms mod uses.
package net.minecraft.world.level.biome;

public class Biome {
}
