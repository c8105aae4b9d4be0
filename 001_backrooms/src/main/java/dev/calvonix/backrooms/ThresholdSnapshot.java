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

    public static int index(int x, int y, int z) {
        return (y * Z + z) * X + x;
    }

    public static ThresholdSnapshot capture(ServerLevel level, ThresholdShape target) {
        Vec3 center = target.center();
        BlockPos min = new BlockPos((int) Math.floor(center.x) - X / 2, target.origin().getY() - 1, (int) Math.floor(center.z) - Z / 2);

        for (int x = min.getX() >> 4; x <= (min.getX() + X - 1) >> 4; x++) {
            for (int z = min.getZ() >> 4; z <= (min.getZ() + Z - 1) >> 4; z++) {
                LevelChunk chunk = level.getChunk(x, z);

                if (ServerHooks.isLevel0(level))
                    LevelLayout.decorate(level, chunk);
                level.getChunkSource().addRegionTicket(TicketType.PORTAL, new ChunkPos(x, z), 2, new BlockPos(x * 16, 64, z * 16));
            }
        }

        int[] states = new int[SIZE];
        int[] lights = new int[SIZE];

        for (int y = 0; y < Y; y++) {
            for (int z = 0; z < Z; z++) {
                for (int x = 0; x < X; x++) {
                    BlockPos pos = min.offset(x, y, z);
                    int i = index(x, y, z);
                    states[i] = Block.getId(level.getBlockState(pos));
                    lights[i] = level.getBrightness(LightLayer.BLOCK, pos) * 16 | level.getBrightness(LightLayer.SKY, pos) * 16 << 16;
                }
            }
        }

        return new ThresholdSnapshot(min, states, lights);
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putLong("min", this.min.asLong());
        tag.putIntArray("states", this.states);
        tag.putIntArray("lights", this.lights);
        return tag;
    }

    public static ThresholdSnapshot load(CompoundTag tag) {
        int[] states = tag.getIntArray("states");
        int[] lights = tag.getIntArray("lights");
        if (states.length != SIZE || lights.length != SIZE) throw new IllegalArgumentException("Invalid threshold snapshot size");

        return new ThresholdSnapshot(BlockPos.of(tag.getLong("min")), states, lights);
    }

    public int hash() {
        return 31 * Arrays.hashCode(this.states) + Arrays.hashCode(this.lights);
    }
}
