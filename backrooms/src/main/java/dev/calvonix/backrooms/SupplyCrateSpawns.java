/*
 * Picks at most one supply crate spot per room plan. A seeded roll is checked against the
 * configured chance, then up to 128 hashed tries look for an open cell against a wall with clear,
 * level space in front. The result is the block one above the floor with a facing away from the
 * wall, or null.
 */
package dev.calvonix.backrooms;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;

public final class SupplyCrateSpawns {
    public static final ResourceLocation LOOT =
            new ResourceLocation("backrooms", "chests/supply_crate");

    public record Placement(BlockPos pos, Direction facing) {}

    private SupplyCrateSpawns() {}

    public static Placement candidate(long seed, RoomPlan plan) {
        long roll = RoomPlan.hash(seed ^ 0xC8A7E1202L, plan.minX(), plan.minZ());
        // Rooms with pitfalls never get a crate. The chance is compared in units of 1/10000, so a
        // chance of 0.05 lets rolls 0 to 499 pass.
        if (plan.hasPitfalls() || Math.floorMod(roll, 10000) >= BetaConfig.SUPPLY_CRATE_CHANCE.get() * 10000.0) return null;
        BlockPos bottle = AlmondWaterSpawns.candidate(seed, plan);
        for (int k = 0; k < 128; k++) {
            long h = RoomPlan.hash(roll, k, 113 - k);
            // Local x lands in 3 to width - 4, three cells from each edge; z uses other bits of
            // the same hash.
            int x = 3 + (int) Math.floorMod(h, plan.width - 6L);
            int z = 3 + (int) Math.floorMod(h >>> 16, plan.depth - 6L);
            // Rejects cells within 5 of the room centre, along with closed cells and pits.
            if (Math.abs(x - plan.width / 2) <= 5 && Math.abs(z - plan.depth / 2) <= 5
                    || plan.cell(x, z) != RoomPlan.OPEN || plan.pit(x, z)) continue;
            // Any level door in the surrounding 7x7 square rules the cell out.
            boolean nearDoor = false;
            for (int dx = -3; dx <= 3; dx++) for (int dz = -3; dz <= 3; dz++)
                if (plan.cell(x + dx, z + dz) == RoomPlan.LEVEL_DOOR) nearDoor = true;
            if (nearDoor) continue;
            BlockPos pos = new BlockPos(plan.minX() + x, plan.floor(x, z) + 1, plan.minZ() + z);
            // A squared distance of at most 4.0 means within 2 blocks of the almond water bottle,
            // which is rejected.
            if (bottle != null && bottle.m_123331_(pos) <= 4.0) continue;
            for (Direction back : Direction.Plane.HORIZONTAL) {
                // Directions are tried in the plane's order, and the first with a wall behind and
                // a clear area wins.
                if (plan.cell(x + back.m_122429_(), z + back.m_122431_()) != RoomPlan.WALL) continue;
                Direction front = back.m_122424_();
                Direction side = front.m_122427_();
                boolean safe = true;
                // The area is 3 wide and 3 deep, starting at the crate cell. Every cell must be
                // open, pit-free and at the same floor height, with at least 4 blocks of headroom.
                for (int forward = 0; forward <= 2; forward++) for (int across = -1; across <= 1; across++) {
                    int xx = x + front.m_122429_() * forward + side.m_122429_() * across;
                    int zz = z + front.m_122431_() * forward + side.m_122431_() * across;
                    safe &= plan.cell(xx, zz) == RoomPlan.OPEN && !plan.pit(xx, zz)
                            && plan.floor(xx, zz) == plan.floor(x, z)
                            && plan.ceiling(xx, zz) - plan.floor(xx, zz) >= 4;
                }
                if (safe) return new Placement(pos, front);
            }
        }
        return null;
    }
}
