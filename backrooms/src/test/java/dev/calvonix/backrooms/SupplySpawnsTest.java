/*
 * Checks where the two supply spawners put things in generated room plans. Each test sweeps tiles
 * of one fixed seed and asks AlmondWaterSpawns and SupplyCrateSpawns for a candidate in each tile.
 * Each candidate is then checked against the plan's cells, pits and floor heights. The last test
 * checks that pitfall blueprints and zero spawn chances give no candidate, then puts the
 * BetaConfig chances back in a finally block.
 */
package dev.calvonix.backrooms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SupplySpawnsTest {
    @BeforeEach
    void load() { Game.host(); }

    /**
     * True when any of the four edge neighbours holds cell value 2, the value these tests treat as
     * wall; diagonal neighbours do not count.
     */
    private static boolean besideWall(RoomPlan plan, int x, int z) {
        return plan.cell(x - 1, z) == 2 || plan.cell(x + 1, z) == 2 || plan.cell(x, z - 1) == 2 || plan.cell(x, z + 1) == 2;
    }

    @Test
    void bottlesStandOnOpenFloorBesideAWallAwayFromTheCentre() {
        int found = 0;
        // Every second tile from -40 to 38 on each axis: 40 x 40 = 1600 plans, all with seed 7.
        for (int tx = -40; tx < 40; tx += 2) for (int tz = -40; tz < 40; tz += 2) {
            RoomPlan plan = RoomPlan.tile(7L, tx, tz);
            BlockPos bottle = AlmondWaterSpawns.candidate(7L, plan);
            if (bottle == null) continue;
            found++;
            // Subtracts the plan's minX and minZ to get plan-local cell coordinates, which cell,
            // pit and floor take.
            int x = bottle.m_123341_() - plan.minX(), z = bottle.m_123343_() - plan.minZ();
            assertTrue(!plan.hasPitfalls() && plan.cell(x, z) == 0 && !plan.pit(x, z), plan.type.id);
            assertTrue(besideWall(plan, x, z));
            // At least one axis must be more than four cells from the plan's middle; in a 16-wide
            // plan the middle is 8, so x = 3 passes on x alone and x = 5 does not.
            assertTrue(Math.abs(x - plan.width / 2) > 4 || Math.abs(z - plan.depth / 2) > 4);
            // The bottle sits one block above the floor height of its cell.
            assertEquals(plan.floor(x, z) + 1, bottle.m_123342_());
        }
        assertTrue(found > 50, "about a third of the rooms get a bottle: " + found);
    }

    @Test
    void cratesKeepAwayFromDoorsAndBottlesWithAnOpenApron() {
        int found = 0;
        // Every second tile from -60 to 58: 60 x 60 = 3600 plans with seed 11, and the bar at the
        // end is only more than 20 crates.
        for (int tx = -60; tx < 60; tx += 2) for (int tz = -60; tz < 60; tz += 2) {
            RoomPlan plan = RoomPlan.tile(11L, tx, tz);
            SupplyCrateSpawns.Placement crate = SupplyCrateSpawns.candidate(11L, plan);
            if (crate == null) continue;
            found++;
            int x = crate.pos().m_123341_() - plan.minX(), z = crate.pos().m_123343_() - plan.minZ();
            assertTrue(!plan.hasPitfalls() && plan.cell(x, z) == 0, plan.type.id);
            // A 7 x 7 square centred on the crate must hold no cell value 3.
            for (int dx = -3; dx <= 3; dx++) for (int dz = -3; dz <= 3; dz++) assertTrue(plan.cell(x + dx, z + dz) != 3, "near a level door");
            Direction front = crate.facing();
            // The cell one step against the facing direction must be wall, value 2.
            assertEquals(2, plan.cell(x - front.m_122429_(), z - front.m_122431_()), "its back against a wall");
            // The crate's own cell and the two cells ahead of it must be open, free of pits and at
            // the crate's floor height.
            for (int forward = 0; forward <= 2; forward++) {
                int xx = x + front.m_122429_() * forward, zz = z + front.m_122431_() * forward;
                assertTrue(plan.cell(xx, zz) == 0 && !plan.pit(xx, zz) && plan.floor(xx, zz) == plan.floor(x, z), "open apron");
            }
            BlockPos bottle = AlmondWaterSpawns.candidate(11L, plan);
            // The bottle from the same seed and plan, if there is one, must be further than 4.0
            // from the crate as m_123331_ measures it.
            assertTrue(bottle == null || bottle.m_123331_(crate.pos()) > 4.0);
        }
        assertTrue(found > 20, "some rooms get a crate: " + found);
    }

    @Test
    void pitfallRoomsAndAZeroChanceGetNothing() {
        for (RoomPlan.Type type : RoomPlan.Type.values()) {
            if (!type.pitfalls) continue;
            RoomPlan plan = RoomPlan.pitBlueprint(type, 0);
            for (long seed = 0; seed < 20; seed++) {
                assertNull(AlmondWaterSpawns.candidate(seed, plan));
                assertNull(SupplyCrateSpawns.candidate(seed, plan));
            }
        }
        // The old chances are kept so the finally block can restore them even when an assertion
        // fails, leaving the shared config as it was.
        double water = BetaConfig.ALMOND_WATER_CHANCE.get(), crates = BetaConfig.SUPPLY_CRATE_CHANCE.get();
        BetaConfig.ALMOND_WATER_CHANCE.set(0.0);
        BetaConfig.SUPPLY_CRATE_CHANCE.set(0.0);
        try {
            for (int tx = -20; tx < 20; tx++) {
                RoomPlan plan = RoomPlan.tile(7L, tx, 3);
                assertNull(AlmondWaterSpawns.candidate(7L, plan));
                assertNull(SupplyCrateSpawns.candidate(7L, plan));
            }
        } finally {
            BetaConfig.ALMOND_WATER_CHANCE.set(water);
            BetaConfig.SUPPLY_CRATE_CHANCE.set(crates);
        }
    }
}
