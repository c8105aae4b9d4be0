// Stand-in for Forge 47's ChunkEvent (not served here): only what the backrooms mod uses.
package net.minecraftforge.event.level;

import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.eventbus.api.Event;

public class ChunkEvent extends Event {
    private final ChunkAccess chunk;
    private final LevelAccessor level;

    public ChunkEvent(ChunkAccess chunk, LevelAccessor level) { this.chunk = chunk; this.level = level; }

    public ChunkAccess getChunk() { return chunk; }
    public LevelAccessor getLevel() { return level; }

    public static class Load extends ChunkEvent {
        private final boolean newChunk;
        public Load(LevelChunk chunk, boolean newChunk) { super(chunk, chunk.m_62953_()); this.newChunk = newChunk; }
        public boolean isNewChunk() { return newChunk; }
    }

    public static class Unload extends ChunkEvent {
        public Unload(LevelChunk chunk) { super(chunk, chunk.m_62953_()); }
    }
}
