// Stand-in for Minecraft 1.20.1's ChunkSource (not served here): only what the backrooms mod uses.
package net.minecraft.world.level.chunk;

public abstract class ChunkSource {
    /** The chunk if it is loaded, else null. */
    public abstract LevelChunk m_7131_(int x, int z);

    /** The chunk; loads or generates it where asked to, else null when it isn't loaded. */
    public abstract ChunkAccess m_7587_(int x, int z, ChunkStatus status, boolean load);

    public boolean m_5563_(int x, int z) { return m_7131_(x, z) != null; }

    public abstract int m_8482_();
}
