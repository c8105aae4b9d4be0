/*
 * Chooses which chunks around a block position count as loaded: up to MAX_CHUNKS chunks nearest to
 * the origin's chunk. It also derives a fog distance that ends just short of the nearest chunk
 * outside that set. fogEnd builds its set by calling positions, so both agree for the same origin
 * and requested count.
 */
package dev.calvonix.backrooms;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.Vec3;

public final class ThresholdChunkBudget {
    public static final int MAX_CHUNKS = 32;

    public static List<ChunkPos> positions(BlockPos origin, int requested) {
        ChunkPos center = new ChunkPos(origin);
        List<ChunkPos> candidates = new ArrayList<>();
        for (int dx = -3; dx <= 3; ++dx)
            for (int dz = -3; dz <= 3; ++dz)
                candidates.add(new ChunkPos(center.f_45578_ + dx,
                        center.f_45579_ + dz));
        // The 49 chunks of the 7x7 square are sorted by squared chunk distance from the center,
        // with ties ordered by m_45588_. For example, the center (0) comes first, then the four
        // side neighbours (1), then the four diagonals (2).
        candidates.sort(Comparator.comparingInt(
                        (ChunkPos pos) -> (pos.f_45578_ - center.f_45578_)
                                * (pos.f_45578_ - center.f_45578_)
                                + (pos.f_45579_ - center.f_45579_)
                                * (pos.f_45579_ - center.f_45579_))
                .thenComparingLong(ChunkPos::m_45588_));
        // requested is clamped to 1..MAX_CHUNKS, so zero or a negative count still yields the
        // center chunk and 100 yields 32. Every clamped count fits within the 49 candidates.
        return List.copyOf(candidates.subList(0,
                Mth.m_14045_(requested, 1, MAX_CHUNKS)));
    }

    public static float fogEnd(BlockPos origin, Vec3 camera,
                               int requested, int maximumVisibleDistance) {
        HashSet<ChunkPos> loaded = new HashSet<>(positions(origin, requested));
        ChunkPos cameraChunk = new ChunkPos(BlockPos.m_274446_(camera));
        // A camera whose chunk is outside the chosen set gets the fixed close fog end of 4.
        if (!loaded.contains(cameraChunk)) return 4.0F;
        double nearestUnloaded = Double.POSITIVE_INFINITY;
        ChunkPos center = new ChunkPos(origin);
        // The 11x11 scan reaches past the 7x7 candidate square, so it always meets at least one
        // chunk outside the set, and nearestUnloaded ends finite.
        for (int dx = -5; dx <= 5; ++dx)
            for (int dz = -5; dz <= 5; ++dz) {
                ChunkPos pos = new ChunkPos(center.f_45578_ + dx,
                        center.f_45579_ + dz);
                if (loaded.contains(pos)) continue;
                // x and z are the camera's distance to the chunk's 16-block span on each axis, and
                // are zero when the camera lies within that span, so hypot gives the distance to
                // the chunk's nearest point.
                double x = Math.max(pos.m_45604_() - camera.f_82479_,
                        Math.max(0.0, camera.f_82479_ - (pos.m_45604_() + 16)));
                double z = Math.max(pos.m_45605_() - camera.f_82481_,
                        Math.max(0.0, camera.f_82481_ - (pos.m_45605_() + 16)));
                nearestUnloaded = Math.min(nearestUnloaded, Math.hypot(x, z));
            }
        // Fog ends 2 blocks before the nearest unloaded chunk, is capped at maximumVisibleDistance
        // and is never below 2. For example, an unloaded edge 10 blocks away gives 8.
        return (float) Math.max(2.0,
                Math.min(maximumVisibleDistance, nearestUnloaded - 2.0));
    }
}
