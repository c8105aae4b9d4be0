/*
 * Records block state ids and packed light levels for a fixed 25 by 10 by 33 box around a
 * threshold and round-trips them through NBT. capture first loads every chunk the box touches,
 * decorating it in level 0, and adds a ticket for each; it then reads the box in y, z, x order.
 * hash combines the contents of both arrays so that snapshots can be compared.
 */
package dev.calvonix.backrooms;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.Vec3;

public record ThresholdSnapshot(
        BlockPos min,
        int[] states,
        int[] lights
) {
    public static final int X = 25;
    public static final int Y = 10;
    public static final int Z = 33;
    public static final int SIZE = X * Y * Z;

    /**
     * x varies fastest, then z, then y; for example (1, 0, 1) gives 26, and (24, 9, 32) gives
     * 8249, which is SIZE - 1.
     */
    public static int index(int x, int y, int z) {
        return (y * Z + z) * X + x;
    }

    public static ThresholdSnapshot capture(ServerLevel level, ThresholdShape target) {
        Vec3 center = target.center();
        // The box is centred horizontally on the shape centre, reaching 12 blocks toward negative
        // x and 16 toward negative z from the floored centre, and it starts one block below origin
        // so the bottom frame row is included.
        BlockPos min = new BlockPos((int) Math.floor(center.f_82479_) - X / 2, target.origin().m_123342_() - 1, (int) Math.floor(center.f_82481_) - Z / 2);

        // Shifting right by 4 turns block coordinates into chunk coordinates, so the loops cover
        // every chunk from the box's first column to its last.
        for (int x = min.m_123341_() >> 4; x <= (min.m_123341_() + X - 1) >> 4; x++) {
            for (int z = min.m_123343_() >> 4; z <= (min.m_123343_() + Z - 1) >> 4; z++) {
                LevelChunk chunk = level.m_6325_(x, z);

                if (ServerHooks.isLevel0(level))
                    LevelLayout.decorate(level, chunk);
                level.m_7726_().m_8387_(TicketType.f_9447_, new ChunkPos(x, z), 2, new BlockPos(x * 16, 64, z * 16));
            }
        }

        int[] states = new int[SIZE];
        int[] lights = new int[SIZE];

        for (int y = 0; y < Y; y++) {
            for (int z = 0; z < Z; z++) {
                for (int x = 0; x < X; x++) {
                    BlockPos pos = min.m_7918_(x, y, z);
                    int i = index(x, y, z);
                    states[i] = Block.m_49956_(level.m_8055_(pos));
                    // Multiplication binds before the shift, so block light times 16 fills the low
                    // bits and sky light times 16 is moved up 16 bits; for example block 15 and
                    // sky 10 give 240 | (160 << 16).
                    lights[i] = level.m_45517_(LightLayer.BLOCK, pos) * 16 | level.m_45517_(LightLayer.SKY, pos) * 16 << 16;
                }
            }
        }

        return new ThresholdSnapshot(min, states, lights);
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128356_("min", this.min.m_121878_());
        tag.m_128385_("states", this.states);
        tag.m_128385_("lights", this.lights);
        return tag;
    }

    public static ThresholdSnapshot load(CompoundTag tag) {
        int[] states = tag.m_128465_("states");
        int[] lights = tag.m_128465_("lights");
        // Any other length is rejected so that index() stays within both arrays.
        if (states.length != SIZE || lights.length != SIZE) throw new IllegalArgumentException("Invalid threshold snapshot size");

        return new ThresholdSnapshot(BlockPos.m_122022_(tag.m_128454_("min")), states, lights);
    }

    /**
     * Only the array contents feed the hash, so min does not affect it.
     */
    public int hash() {
        return 31 * Arrays.hashCode(this.states) + Arrays.hashCode(this.lights);
    }
}
