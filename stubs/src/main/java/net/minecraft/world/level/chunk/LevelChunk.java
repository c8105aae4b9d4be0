// Stand-in for Minecraft 1.20.1's LevelChunk (not served here): only what the backrooms mod uses.
package net.minecraft.world.level.chunk;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

/** A 16-wide column of block states in 16-high sections (null sections are air) and its block entities. */
public class LevelChunk extends ChunkAccess {
    private final Level level;
    private final BlockState[][] sections;
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public LevelChunk(Level level, ChunkPos pos) {
        super(pos);
        this.level = level;
        this.sections = new BlockState[(level.m_141928_() + 15) >> 4][];
    }

    public Level m_62953_() { return level; }

    private int index(BlockPos pos) { return ((pos.m_123342_() - level.m_141937_()) & 15) << 8 | (pos.m_123343_() & 15) << 4 | pos.m_123341_() & 15; }
    private int section(BlockPos pos) { return (pos.m_123342_() - level.m_141937_()) >> 4; }

    @Override public BlockState m_8055_(BlockPos pos) {
        int s = section(pos);
        if (s < 0 || s >= sections.length || sections[s] == null) return Blocks.f_50016_.m_49966_();
        BlockState state = sections[s][index(pos)];
        return state == null ? Blocks.f_50016_.m_49966_() : state;
    }

    /** Stores the state and returns the one it replaced (null outside the chunk's height). */
    public BlockState setBlockState(BlockPos pos, BlockState state) {
        int s = section(pos);
        if (s < 0 || s >= sections.length) return null;
        if (sections[s] == null) {
            if (state.m_60795_()) return state;
            sections[s] = new BlockState[4096];
        }
        BlockState old = m_8055_(pos);
        sections[s][index(pos)] = state;
        m_8092_(true);
        return old;
    }

    @Override public FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); }
    @Override public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }
    public Collection<BlockEntity> blockEntities() { return blockEntities.values(); }
    public void putBlockEntity(BlockEntity entity) { blockEntities.put(entity.m_58899_(), entity); }
    public BlockEntity removeBlockEntity(BlockPos pos) { return blockEntities.remove(pos); }
    @Override public int m_141928_() { return level.m_141928_(); }
    @Override public int m_141937_() { return level.m_141937_(); }

    /** The biome of a 4x4x4 cell; the stand-in's worlds are all plains. */
    public Holder<Biome> m_203495_(int quartX, int quartY, int quartZ) { return level.m_204166_(new BlockPos(quartX << 2, quartY << 2, quartZ << 2)); }
}
