// Stand-in for Minecraft 1.20.1's ChunkAccess (not served here): only what the backrooms mod uses.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;

public abstract class ChunkAccess implements BlockGetter {
    protected final ChunkPos chunkPos;
    private boolean unsaved;

    protected ChunkAccess(ChunkPos pos) { chunkPos = pos; }

    public ChunkPos m_7697_() { return chunkPos; }
    public void m_8092_(boolean unsaved) { this.unsaved = unsaved; }
    public boolean isUnsaved() { return unsaved; }
}
