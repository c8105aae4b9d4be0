package dev.calvonix.backrooms;

import net.minecraft.core.BlockPos;

/**
 * Where a bottle may stand in this room, or null. One roll per room, not per cell: a room either has a bottle or it
 * doesn't. Rooms with pitfalls never get one; the spot keeps away from the room's centre and from pits, and sits
 * beside a wall cell.
 */
public final class AlmondWaterSpawns {
    private AlmondWaterSpawns() {
    }

    public static BlockPos candidate(long seed, RoomPlan plan) {
        // Keyed only on the room's corner, so every cell of a room sees the same roll and a room
        // gets at most one bottle.
        long roll = RoomPlan.hash(seed ^ 0x4a11d0b0771eL, plan.minX(), plan.minZ());
        // The chance is scaled to parts per 10,000: a chance of 0.05 lets rolls 0 to 499 through.
        // floorMod keeps negative hashes inside 0 to 9999.
        if (plan.hasPitfalls() || Math.floorMod(roll, 10_000L) >= BetaConfig.ALMOND_WATER_CHANCE.get() * 10_000) {
            return null;
        }
        // Gives up after 64 tries. If no try lands on an open, pit-free cell beside a wall, the
        // room gets no bottle.
        for (int k = 0; k < 64; k++) {
            long h = RoomPlan.hash(roll, k, 31 - k);
            // Keeps x in 3 to width-4, away from the border. A width of exactly 6 divides by zero
            // here. z takes other bits of the same hash.
            int x = 3 + (int) Math.floorMod(h, plan.width - 6L);
            int z = 3 + (int) Math.floorMod(h >>> 16, plan.depth - 6L);
            // Skips the 9x9 block around the room centre.
            if (Math.abs(x - plan.width / 2) <= 4 && Math.abs(z - plan.depth / 2) <= 4) {
                continue;
            }
            // The cell must be open and clear of pits on itself and on its four orthogonal
            // neighbours.
            if (plan.cell(x, z) != RoomPlan.OPEN || plan.pit(x, z) || plan.pit(x - 1, z)
                    || plan.pit(x + 1, z) || plan.pit(x, z - 1) || plan.pit(x, z + 1)) {
                continue;
            }
            if (plan.cell(x - 1, z) == RoomPlan.WALL || plan.cell(x + 1, z) == RoomPlan.WALL
                    || plan.cell(x, z - 1) == RoomPlan.WALL || plan.cell(x, z + 1) == RoomPlan.WALL) {
                // One above the floor height of that cell, so the bottle stands on the floor.
                return new BlockPos(plan.minX() + x, plan.floor(x, z) + 1, plan.minZ() + z);
            }
        }
        return null;
    }
}
