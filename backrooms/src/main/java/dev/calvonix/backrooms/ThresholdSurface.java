package dev.calvonix.backrooms;

import it.unimi.dsi.fastutil.ints.IntArrayList;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

/** The blocks of one chunk that can be seen, with the light halo that the client renders them against. */
public record ThresholdSurface(int x, int z, int minY, int[] cells, int[] states, int[] lights,
        ThresholdLightVolume volume) {
    // Keeps the non-air blocks that have a neighbour which is not a full opaque cube.
    public static ThresholdSurface capture(ServerLevel level, LevelChunk chunk) {
        // Chunk coordinates; cx * 16 + x below turns a column index 0–15 into a world x.
        int cx = chunk.m_7697_().f_45578_;
        int cz = chunk.m_7697_().f_45579_;
        int minY = level.m_141937_();
        int maxY = minY;
        IntArrayList cells = new IntArrayList();
        IntArrayList states = new IntArrayList();
        IntArrayList lights = new IntArrayList();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        // Y is the outer loop, so the first kept block is also the lowest one and sets minY before
        // any cell is packed.
        for (int y = level.m_141937_(); y < level.m_151558_(); y++) {
            for (int z = 0; z < 16; z++) {
                for (int x = 0; x < 16; x++) {
                    pos.m_122178_(cx * 16 + x, y, cz * 16 + z);
                    BlockState state = chunk.m_8055_(pos);
                    if (state.m_60795_() || !visible(level, pos)) {
                        continue;
                    }
                    // On a chunk with no kept blocks, minY and maxY both stay at the world bottom
                    // and all three arrays stay empty.
                    if (cells.isEmpty()) {
                        minY = y;
                    }
                    maxY = y;
                    // x in bits 6-9, z in bits 10-13, the height above minY from bit 14
                    cells.add(x << 6 | z << 10 | (y - minY) << 14);
                    states.add(Block.m_49956_(state));
                    // Block light goes in the low half and sky light in the high half, each 0–15
                    // level times 16: block 15 and sky 10 give 240 | 160 << 16.
                    lights.add(level.m_45517_(LightLayer.BLOCK, pos) * 16 | level.m_45517_(LightLayer.SKY, pos) * 16 << 16);
                }
            }
        }
        // The light volume covers only the heights from the lowest to the highest kept block.
        return new ThresholdSurface(cx, cz, minY, cells.toIntArray(), states.toIntArray(), lights.toIntArray(),
                ThresholdLightVolume.capture(level, cx, cz, minY, maxY));
    }

    // Neighbours in chunks that are not loaded count as open; below the world as closed.
    private static boolean visible(ServerLevel level, BlockPos pos) {
        for (Direction side : Direction.values()) {
            BlockPos next = pos.m_121945_(side);
            LevelChunk chunk = level.m_7726_().m_7131_(next.m_123341_() >> 4, next.m_123343_() >> 4);
            if (next.m_123342_() >= level.m_141937_()
                    && (chunk == null || !chunk.m_8055_(next).m_60804_(level, next))) {
                return true;
            }
        }
        return false;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("x", x);
        tag.m_128405_("z", z);
        tag.m_128405_("minY", minY);
        tag.m_128385_("cells", cells);
        tag.m_128385_("states", states);
        tag.m_128385_("lights", lights);
        if (volume != null) {
            tag.m_128365_("volume", volume.save());
        }
        return tag;
    }

    // A part after the first may come without the volume; the client takes the first part's.
    public static ThresholdSurface load(CompoundTag tag) {
        int[] cells = tag.m_128465_("cells");
        int[] states = tag.m_128465_("states");
        int[] lights = tag.m_128465_("lights");
        // The three arrays run in parallel, one entry per cell, so any length mismatch rejects the
        // whole tag.
        if (states.length != cells.length || lights.length != cells.length) {
            throw new IllegalArgumentException("Invalid threshold surface");
        }
        return new ThresholdSurface(tag.m_128451_("x"), tag.m_128451_("z"), tag.m_128451_("minY"), cells, states,
                lights, tag.m_128441_("volume") ? ThresholdLightVolume.load(tag.m_128469_("volume")) : null);
    }

    /**
     * x and z are not mixed in. Two surfaces with equal minY, arrays and volume hash alike
     * wherever they lie.
     */
    public int hash() {
        return 31 * (31 * (31 * (31 * minY + Arrays.hashCode(cells)) + Arrays.hashCode(states))
                + Arrays.hashCode(lights)) + (volume == null ? 0 : volume.hash());
    }
}
