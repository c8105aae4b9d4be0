// Stand-in for Minecraft 1.20.1's ChunkStatus (not served here): only what the backrooms mod uses.
package net.minecraft.world.level.chunk;

/** How far a chunk is generated; the stand-in makes chunks whole at once. */
public class ChunkStatus {
    public static final ChunkStatus f_62326_ = new ChunkStatus();
}
