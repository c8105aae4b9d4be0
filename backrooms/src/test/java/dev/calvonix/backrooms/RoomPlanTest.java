/*
 * Checks RoomPlan, the seeded room layout, only through its public results. Plans are rebuilt from
 * a seed and tile coordinates and then compared. Every cell is checked against the limits named in
 * the assertion messages: heights, lamps, pits, writing and torn wallpaper. Fixed blueprints are
 * probed at known cells. The plans helper samples a grid of tiles so the per-cell checks cover
 * many rooms, and cells flattens a plan into one string so two plans compare by plain equality.
 */
package dev.calvonix.backrooms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class RoomPlanTest {
    /**
     * A fixed seed makes every run check the same rooms, so a failure can be reproduced.
     */
    private static final long SEED = 20240611L;
    /**
     * The only writing ids the layout test accepts on an open cell.
     */
    private static final Set<String> MOTIFS = Set.of("arrow_left", "arrow_right", "trust_us", "run",
            "exit_question", "no_exit", "window", "scribble_board");

    private static List<RoomPlan> plans(long seed) {
        List<RoomPlan> plans = new ArrayList<>();
        // tx and tz each step by 2 from -12 to 10, giving 12 values each and so 144 plans per
        // seed.
        for (int tx = -12; tx < 12; tx += 2) for (int tz = -12; tz < 12; tz += 2) plans.add(RoomPlan.tile(seed, tx, tz));
        return plans;
    }

    private static String cells(RoomPlan plan) {
        // Type, turns and corner lead the string, so two plans with equal cells but a different
        // rotation or placement still differ.
        StringBuilder s = new StringBuilder(plan.type + "/" + plan.turns + "/" + plan.minX() + "/" + plan.minZ() + ":");
        for (int x = 0; x < plan.width; x++) for (int z = 0; z < plan.depth; z++)
            s.append(plan.cell(x, z)).append(plan.floor(x, z)).append(plan.ceiling(x, z)).append(plan.pit(x, z) ? 'p' : '.');
        return s.toString();
    }

    @Test
    void sameSeedAndTileGiveTheSamePlan() {
        RoomPlan first = RoomPlan.tile(SEED, 3, -5);
        String layout = cells(first);
        // Asking again after clearCache shows the layout depends only on the seed and the tile.
        RoomPlan.clearCache();
        assertEquals(layout, cells(RoomPlan.tile(SEED, 3, -5)));
        // at takes block coordinates, not tile coordinates; the offsets 7 and 9 from the corner
        // must still fall inside this room.
        assertEquals(layout, cells(RoomPlan.at(SEED, first.minX() + 7, first.minZ() + 9)), "any block of the room finds it");
        List<String> a = plans(SEED).stream().map(RoomPlanTest::cells).toList();
        List<String> b = plans(SEED + 1).stream().map(RoomPlanTest::cells).toList();
        // Only the whole 144-plan lists must differ, so one changed room between the two seeds is
        // enough.
        assertNotEquals(a, b);
    }

    @Test
    void planGivesWhatLevelLayoutBuilds() {
        for (RoomPlan plan : plans(SEED)) {
            // Reading one step past either edge must give WALL, so neighbour lookups at the border
            // need no bounds check.
            assertEquals(RoomPlan.WALL, plan.cell(-1, 0), "outside the room reads as wall");
            assertEquals(RoomPlan.WALL, plan.cell(plan.width, plan.depth - 1));
            for (int x = 0; x < plan.width; x++) for (int z = 0; z < plan.depth; z++) {
                int cell = plan.cell(x, z), floor = plan.floor(x, z), ceiling = plan.ceiling(x, z);
                String at = plan.type + " " + x + "," + z;
                // This range check relies on OPEN being the lowest cell code and LEVEL_DOOR the
                // highest.
                assertTrue(cell >= RoomPlan.OPEN && cell <= RoomPlan.LEVEL_DOOR, at);
                assertTrue(floor >= 61 && floor <= 65, "concrete starts at 61: " + at);
                // For example, a floor at 65 allows a ceiling from 69 up to 77.
                assertTrue(ceiling - floor >= 4 && ceiling <= 77, "headroom under the roof at y 77: " + at);
                assertTrue(!plan.pit(x, z) || plan.hasPitfalls(), "pits only in pitfall rooms: " + at);
                if (plan.lamp(x, z)) {
                    // Each lamp needs a lamp neighbour in one of the four directions; this may
                    // read lamp one step outside the room.
                    assertTrue(plan.lamp(x - 1, z) || plan.lamp(x + 1, z) || plan.lamp(x, z - 1) || plan.lamp(x, z + 1), "lamps hang in pairs: " + at);
                    assertTrue(!plan.blackout() || plan.type == RoomPlan.Type.DISTANT_LIGHT_CHAMBER, "no lamps in blackout rooms but the distant-light chamber: " + at);
                } else {
                    // Off and flickering flags must be false wherever there is no lamp.
                    assertFalse(plan.lampOff(x, z) || plan.flickeringLamp(x, z), at);
                }
                String motif = plan.writing(x, z);
                // && binds tighter than ||, so this reads: no writing, or an open cell with a
                // known motif.
                assertTrue(motif == null || cell == RoomPlan.OPEN && MOTIFS.contains(motif), "writing on open floor: " + at);
                // Only the air column strictly between floor and ceiling is checked.
                for (int y = floor + 1; y < ceiling; y++) {
                    int tear = plan.tornWallpaper(x, z, y);
                    assertTrue(tear >= 0 && tear <= 5, at);
                    // Tears appear only on WALL cells and never on the block directly above the
                    // floor.
                    assertTrue(tear == 0 || cell == RoomPlan.WALL && y > floor + 1, "tears on wallpaper above the baseboard: " + at);
                    int end = plan.tornWallpaperEnd(x, z, y);
                    // A nonzero end value is allowed only where the tear value is at least 2.
                    assertTrue(end >= 0 && end <= 6 && (tear >= 2 || end == 0), at);
                }
            }
        }
    }

    @Test
    void theDistantLightChamberLightsOnlyItsFarLamps() {
        RoomPlan plan = RoomPlan.blueprint(RoomPlan.Type.DISTANT_LIGHT_CHAMBER, 0);
        int lit = 0, off = 0;
        for (int x = 0; x < plan.width; x++) for (int z = 0; z < plan.depth; z++) {
            if (!plan.lamp(x, z)) continue;
            if (plan.lampOff(x, z)) off++;
            else { lit++; assertTrue(x > plan.width / 2, "lit only at the far end: " + x); }
        }
        assertTrue(lit > 0 && off > 0, lit + " lit, " + off + " off");
    }

    @Test
    void nearestFindsTheRoomThatThePointStandsIn() {
        for (RoomPlan plan : plans(SEED)) {
            // Searching from the room's own centre for its own type must return the same corner;
            // null is shown as "none" so the failure message stays readable.
            RoomPlan found = RoomPlan.nearest(SEED, plan.centerX(), plan.centerZ(), plan.type, 1);
            assertEquals(plan.minX() + "," + plan.minZ(), found == null ? "none" : found.minX() + "," + found.minZ(), plan.type.id);
        }
    }

    @Test
    void pitfallBlueprintOpensItsShafts() {
        RoomPlan plan = RoomPlan.pitBlueprint(RoomPlan.Type.PITFALL_GRID, 0);
        assertTrue(plan.hasPitfalls());
        assertTrue(plan.pit(7, 7), "a shaft of the 5-block grid");
        assertFalse(plan.pit(5, 5), "the walkways between shafts");
        assertFalse(plan.pit(-1, 7));
        // The same cell in an OPEN_HALL blueprint must not be a pit.
        assertFalse(RoomPlan.blueprint(RoomPlan.Type.OPEN_HALL, 0).pit(7, 7));
    }
}
