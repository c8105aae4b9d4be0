// Stand-in for Minecraft 1.20.1's Heightmap (not served here): only what the backrooms mod uses.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    /** Which blocks count for a column's height: here every block that blocks motion. */
    public enum Types { MOTION_BLOCKING_NO_LEAVES }
}
