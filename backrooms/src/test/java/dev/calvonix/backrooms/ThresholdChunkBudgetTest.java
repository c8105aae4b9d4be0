/*
 * Checks ThresholdChunkBudget. positions lists the chunks around a block nearest first and holds
 * their count between 1 and 32. fogEnd puts the fog end two blocks short of the nearest unloaded
 * chunk edge. That value is capped by the given limit and never drops under two blocks.
 */
package dev.calvonix.backrooms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ThresholdChunkBudgetTest {
    /**
     * x and z 400_008 lie eight blocks into chunk 25000, whose far edge is at 400_016.
     */
    private static final BlockPos ORIGIN = new BlockPos(400_008, 64, 400_008);

    @Test
    void nearestChunksFirstWithinOneToThirtyTwo() {
        List<ChunkPos> chunks = ThresholdChunkBudget.positions(ORIGIN, 9);
        assertEquals(new ChunkPos(ORIGIN), chunks.get(0));
        int last = 0;
        for (ChunkPos c : chunks) {
            int dx = c.f_45578_ - chunks.get(0).f_45578_, dz = c.f_45579_ - chunks.get(0).f_45579_;
            // The squared chunk distance from the first position may never drop along the list.
            assertTrue(dx * dx + dz * dz >= last, "sorted by distance");
            last = dx * dx + dz * dz;
        }
        assertEquals(2, last, "nine chunks: the centre, its four sides and four corners");
        // A count of 0 still gives one chunk, and 500 is cut to 32.
        assertEquals(1, ThresholdChunkBudget.positions(ORIGIN, 0).size());
        assertEquals(32, ThresholdChunkBudget.positions(ORIGIN, 500).size());
    }

    @Test
    void fogEndsBeforeTheFirstUnloadedChunk() {
        Vec3 centre = new Vec3(400_008.5, 65, 400_008.5);
        // Nine chunks around the centre: the camera stands 7.5 blocks from its chunk's edge, so 16 + 7.5 from unloaded.
        assertEquals(16 + 7.5 - 2.0, ThresholdChunkBudget.fogEnd(ORIGIN, centre, 9, 1000), 1.0e-4);
        // The last argument caps the result: 21.5 is cut to 12.
        assertEquals(12.0F, ThresholdChunkBudget.fogEnd(ORIGIN, centre, 9, 12));
        assertEquals(4.0F, ThresholdChunkBudget.fogEnd(ORIGIN, new Vec3(0, 65, 0), 9, 1000), "camera outside the loaded area");
        assertEquals(5.5F, ThresholdChunkBudget.fogEnd(ORIGIN, centre, 1, 1000), "one chunk: 7.5 blocks to its edge");
        // At x 400_015.5 the camera is 0.5 from the edge, and 0.5 - 2 would be negative, so the
        // floor of 2.0 applies.
        assertEquals(2.0F, ThresholdChunkBudget.fogEnd(ORIGIN, new Vec3(400_015.5, 65, 400_008.5), 1, 1000), "at least two blocks");
    }
}
