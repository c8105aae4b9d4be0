package dev.calvonix.backrooms;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One instance per room, shared through the static cache, so the lazily filled arrays below are
 * built once and then reused by every caller asking about any block of that room.
 */
public final class RoomPlan {
    /**
     * Blocks per tile edge; rooms are one or two tiles long on each axis, and design grids are
     * always written in 0..31 coordinates of this size.
     */
    public static final int SIZE = 32;
    /**
     * Cell codes stored in cells and returned by cell(). Anything that is not OPEN stops the
     * reachability search in connect(), while the carving search there passes through WALL and
     * PARTITION but never through LEVEL_DOOR.
     */
    public static final int OPEN = 0, PARTITION = 1, WALL = 2, LEVEL_DOOR = 3;

    /**
     * tileX and tileZ are the room's base tile, its minimum corner, which for a two-tile room can
     * differ from the tile that was asked for; width and depth are world-axis extents of 32 or 64
     * blocks, and turns is the quarter-turn count 0 to 3 that u and v undo.
     */
    public final int tileX, tileZ, turns, width, depth;
    public final Type type;
    /**
     * Per-room hash word whose bit fields drive separate choices: bits 0-1 the rotation, the value
     * shifted right by 3 the type pick, bit 4 damp patches, bits 2-4 dark lamps, bits 5-6 writing,
     * bits from 8 the motif, bits 17-23 the level door, bits 24-28 the hazard pool, bits 40-42 and
     * 44-46 the tear gate and kind, and bits from 51 the tear choice.
     */
    private final long variation;
    /**
     * Canonical grid size: the room is laid out unrotated as cw by cd cells, so odd turns swap
     * width and depth; index() and every loop over the canonical grid use these, not width and
     * depth.
     */
    private final int cw, cd;
    /**
     * Canonical cell codes in row-major order, index x + z * cw; null until the first query runs
     * initialize().
     */
    private byte[] cells;
    /**
     * Pit flags parallel to cells; a pit cell keeps its OPEN code in cells and is told apart only
     * by this array.
     */
    private boolean[] pits;
    /**
     * For each canonical cell, -1 when it holds no lamp, otherwise the index of the first cell of
     * its two-cell pair, so both cells of a pair map to one origin.
     */
    private int[] lampPairs;
    /**
     * Lamp kind kept only at each pair's origin index: 0 lit, 1 off, 2 flickering.
     */
    private byte[] lampKinds;
    /**
     * Marks that the tear search has run, so a room with no suitable wall does not search again on
     * every query while tearPatch stays null.
     */
    private boolean tearReady;
    private TearPatch tearPatch;
    /**
     * One torn-wallpaper run in canonical cells: start cell (a, b), step (da, db) repeated length
     * times along the wall face, the block range yMin to yMax, and the kind reported to callers.
     */
    private record TearPatch(int a, int b, int da, int db, int length,
                             int yMin, int yMax, int kind) {}
    /**
     * Access-ordered LinkedHashMap: get() moves a plan to the newest end, and removeEldestEntry
     * drops the least recently used one as soon as more than 192 plans are held. Keys are
     * seed:baseX:baseZ, shared by all tiles of a multi-tile room.
     */
    private static final Map<String, RoomPlan> CACHE =
        new LinkedHashMap<>(128, .75f, true) {
            protected boolean removeEldestEntry(Map.Entry<String, RoomPlan> e) {
                return size() > 192;
            }
        };

    /**
     * cw and cd follow the rotation: w = 64, d = 32 and r = 1 give cw = 32 and cd = 64, because u
     * then runs along world z.
     */
    private RoomPlan(int tx, int tz, Type t, int r, long v, int w, int d) {
        tileX = tx;
        tileZ = tz;
        type = t;
        turns = r;
        variation = v;
        width = w;
        depth = d;
        cw = (r & 1) == 0 ? w : d;
        cd = (r & 1) == 0 ? d : w;
    }
    /**
     * Only empties the lookup map; plans already returned keep their built arrays, and later
     * tile() calls rebuild equal plans from the seed.
     */
    public static void clearCache() { CACHE.clear(); }
    /** Shared 64-bit position hash. */
    public static long hash(long seed, int x, int z) {
        // Each coordinate is multiplied by its own large constant in long arithmetic, so an int
        // coordinate cannot overflow before mixing; the three xor-shift and multiply rounds below
        // spread every input bit across the result.
        long n = seed + x * 341873128712L + z * 132897987541L;
        n = (n ^ (n >>> 30)) * -4658895280553007687L;
        n = (n ^ (n >>> 27)) * -7723592293110705685L;
        return n ^ (n >>> 31);
    }
    /** Returns the plan of the room covering the given block position. */
    public static RoomPlan at(long seed, int x, int z) {
        // Math.floorDiv keeps negative coordinates in the right tile: x = -1 gives tile -1, where
        // plain division would give 0 and merge two tiles.
        return tile(seed, Math.floorDiv(x, SIZE), Math.floorDiv(z, SIZE));
    }
    /**
     * Groups tiles into 4x4 regions: the region hash sets the footprint, darkness and dotted style
     * of every room in it, and the base tile of the covering room becomes the cache key and the
     * source of its variation.
     */
    public static RoomPlan tile(long seed, int tx, int tz) {
        // floorDiv makes regions work for negative tiles too: tx = -1 falls in region -1, whose
        // first tile is -4.
        int rx = Math.floorDiv(tx, 4), rz = Math.floorDiv(tz, 4);
        int bx = rx * 4, bz = rz * 4;
        long region = hash(seed ^ 0x4D4F44554C4536L, rx, rz);
        // mode 0, one region in 16, makes 64x64 rooms; 1 makes rooms 64 wide and 32 deep; 2 makes
        // rooms 32 wide and 64 deep; the other thirteen values keep single-tile rooms.
        int mode = (int)(region & 15);
        int w, d;
        // A two-tile axis snaps the base to an even offset inside the region: tx = 7 lies in
        // region 1 with offset 3, and 3 / 2 * 2 = 2 gives bx = 4 + 2 = 6, the same base as tx = 6,
        // so both tiles share one plan.
        if (mode == 0) { w = d = SIZE * 2; bx += Math.floorMod(tx, 4) / 2 * 2; bz += Math.floorMod(tz, 4) / 2 * 2; }
        else if (mode == 1) { w = SIZE * 2; d = SIZE; bx += Math.floorMod(tx, 4) / 2 * 2; bz += Math.floorMod(tz, 4); }
        else if (mode == 2) { w = SIZE; d = SIZE * 2; bx += Math.floorMod(tx, 4); bz += Math.floorMod(tz, 4) / 2 * 2; }
        else { w = d = SIZE; bx = tx; bz = tz; }
        // The key uses the snapped base, not the requested tile, so the second tile of a large
        // room is a cache hit that returns the same instance.
        String key = seed + ":" + bx + ":" + bz;
        RoomPlan cached = CACHE.get(key);
        if (cached != null) return cached;
        // Variation comes from the base tile with a different seed mix than the region hash, so
        // rooms in one region differ while sharing the region's traits.
        long v = hash(seed ^ 0x524F4F4D504C414EL, bx, bz);
        // dark (region bits 9-12 clear, one region in 16) and dotted (bits 5-6 clear, one in 4)
        // come from the region hash, so every room of a 4x4 region shares them.
        boolean dark = ((region >>> 9) & 15) == 0;
        boolean dotted = ((region >>> 5) & 3) == 0;
        List<Type> pool = new ArrayList<>();
        // Roughly one lit room in 32 draws from the pitfall rooms only.
        boolean hazard = !dark && ((v >>> 24) & 31) == 0;
        // Pool order follows the enum order, so adding, removing or moving a Type constant changes
        // which type an existing seed picks. Dark regions take only dark types of matching style,
        // hazard rooms only pitfall types of any style, and ordinary rooms neither group nor the
        // other style.
        for (Type t : Type.values()) {
            if (dark) {
                if (t.blackout && t.dotted == dotted) pool.add(t);
                continue;
            }
            if (hazard) { if (t.pitfalls) pool.add(t); continue; }
            if (t.blackout || t.pitfalls || t.dotted != dotted) continue;
            // Long hallways and the endless corridor need a room spanning two tiles.
            if ((t.longHallway() || t == Type.ENDLESS_CORRIDOR) && w != SIZE * 2 && d != SIZE * 2) continue;
            pool.add(t);
        }
        // v >>> 3 is never negative, so floorMod acts as a plain remainder. Each of the five
        // filter cases (dark dotted, dark plain, hazard, lit dotted, lit plain) matches at least
        // one constant, so the pool cannot be empty.
        Type picked = pool.get(Math.floorMod(v >>> 3, pool.size()));
        // The low two bits set the rotation, while the type pick uses bits from 3 up, so the two
        // draws do not share bits.
        int r = (int)(v & 3);
        // Keep the corridor's long axis along the room's long side.
        if (picked == Type.ENDLESS_CORRIDOR || picked.longHallway()) r = w == SIZE * 2 ? r & 2 : (r & 2) | 1;
        RoomPlan plan = new RoomPlan(bx, bz, picked, r, v, w, d);
        // Stored under the base key, so every tile of the room and every later lookup get this
        // instance with its lazily built arrays.
        CACHE.put(key, plan);
        return plan;
    }
    /** Plan at the origin tile with a fixed variation. */
    static RoomPlan blueprint(Type type, int turns) { return new RoomPlan(0, 0, type, turns, 0x20000, SIZE, SIZE); }
    /**
     * Same fixed variation with an explicit footprint; bits 40-46 are clear there, so the tear
     * search runs with kind 1 and takes the first candidate, since variation >>> 51 is 0.
     */
    static RoomPlan blueprint(Type type, int turns, int w, int d) { return new RoomPlan(0, 0, type, turns, 0x20000L, w, d); }
    /**
     * Pits come from the type's pitfalls flag, so this returns the same plan as blueprint and
     * shows pits only when given a pitfall type.
     */
    static RoomPlan pitBlueprint(Type type, int turns) { return blueprint(type, turns); }
    /**
     * World block coordinates of the room's minimum corner, taken from the base tile rather than
     * from the tile that was asked for.
     */
    public int minX() { return tileX * SIZE; }
    public int minZ() { return tileZ * SIZE; }
    /**
     * The block at half the width and depth; nearest() measures distances from it.
     */
    public int centerX() { return minX() + width / 2; } public int centerZ() { return minZ() + depth / 2; }

    /**
     * u and v turn room-local world offsets (0 to width-1, 0 to depth-1) into canonical cell
     * coordinates: with turns = 1 and width = 32, (x, z) = (0, 5) becomes (5, 31). localX and
     * localZ undo this mapping.
     */
    private int u(int x, int z) { return switch(turns){case 1 -> z; case 2 -> width - 1 - x; case 3 -> depth - 1 - z; default -> x;}; }
    private int v(int x, int z) { return switch(turns){case 1 -> width - 1 - x; case 2 -> depth - 1 - z; case 3 -> x; default -> z;}; }
    private static boolean between(int v, int lo, int hi) { return v >= lo && v <= hi; }
    private static boolean inRect(int x, int z, int x0, int z0, int x1, int z1) { return between(x, x0, x1) && between(z, z0, z1); }
    /**
     * True on the one-cell border of the inclusive rectangle; the ring-shaped designs use it.
     */
    private static boolean frame(int x, int z, int x0, int z0, int x1, int z1) { return inRect(x, z, x0, z0, x1, z1) && (x == x0 || x == x1 || z == z0 || z == z1); }
    /**
     * Two-cell bands at 5-6, 11-12, 20-21 and 26-27, mirror-symmetric about 15.5; COLUMN_FOREST
     * puts a 2x2 column wherever an x band crosses a z band.
     */
    private static boolean groveAxis(int a) { return between(a, 5, 6) || between(a, 11, 12) || between(a, 20, 21) || between(a, 26, 27); }
    /**
     * Three two-cell bands; PILLAR_HALL puts 2x2 pillars at their crossings but leaves the centre
     * crossing at 15-16, 15-16 open.
     */
    private static boolean pillar(int p) { return between(p, 7, 8) || between(p, 15, 16) || between(p, 23, 24); }
    /**
     * Door gaps in the DOTTED_OFFICES walls, cells 6-8 and 23-25 along each wall.
     */
    private static boolean officeDoor(int p) { return between(p, 6, 8) || between(p, 23, 25); }
    /**
     * a and b fold x and z to their distance from the nearer edge, so one test covers all four
     * corners: each corner 11x11 block is solid except a notch where a >= 8 and b is 5 to 8. For
     * example (9, 6) gives a = 9, b = 6 and stays open.
     */
    private static boolean crossCore(int x, int z) { int a = Math.min(x, 31-x), b = Math.min(z, 31-z); return a <= 10 && b <= 10 && !(a >= 8 && between(b, 5, 8)); }

    /**
     * An ordinal below 98 keeps doors to the first 98 constants, before the pitfall, forced-dark
     * and expanded groups, and bits 17-23 must all be clear, one room in 128. initialize(),
     * connect(), initializeTears() and roomWriting() all read this, so it has to stay a pure
     * function of type and variation.
     */
    public boolean hasLevelDoor() { return !hasPitfalls() && type.ordinal() < 98 && ((variation >>> 17) & 127) == 0; }
    /**
     * Returns the code for one cell of the 32x32 design grid; initialize() scales larger canonical
     * grids down to it. qx and qz fold a coordinate to its distance from the nearer edge, 0 to 15,
     * so a rule written for one corner repeats mirrored in all four.
     */
    private int design(int x, int z) {
        // Types from ordinal 120 on take their cell from ExpandedRooms and skip both the switch
        // and the partition rules below.
        if (type.expansionIndex() >= 0) return ExpandedRooms.cell(type.expansionIndex(), x, z);
        int qx = Math.min(x, 31 - x), qz = Math.min(z, 31 - z);
        boolean solid = switch (type) {
        // Four 2x6 wall blocks, x 5-6 or 25-26 combined with z 5-10 or 21-26.
        case OPEN_HALL -> (between(x, 5, 6) || between(x, 25, 26)) && (between(z, 5, 10) || between(z, 21, 26));
        case PILLAR_HALL -> pillar(x) && pillar(z) && (!between(x, 15, 16) || !between(z, 15, 16));
        // Full-width walls at z 6 and 19 with a gap at x 6-9, and at z 12 and 25 with a gap at x
        // 22-25, so the openings alternate sides.
        case OFFSET_PASSAGES -> (z == 6 || z == 19) && !between(x, 6, 9) || (z == 12 || z == 25) && !between(x, 22, 25);
        case DOTTED_GALLERY -> (z == 8 || z == 23) && (x <= 8 || x >= 23)
                || (between(x, 10, 11) || between(x, 20, 21)) && (between(z, 5, 9) || between(z, 22, 26));
        // Walls at x 12 and 19 and at z 12 and 19 close off four corner suites, each wall with
        // door gaps from officeDoor(); the middle cross between 13 and 18 stays open.
        case DOTTED_OFFICES -> (x == 12 || x == 19) && (z <= 12 || z >= 19) && !officeDoor(z)
                || (z == 12 || z == 19) && (x <= 12 || x >= 19) && !officeDoor(x);
        case DOTTED_CROSS_HALL -> crossCore(x, z);
        case LONG_GALLERY -> (x == 9 || x == 22) && between(z, 5, 26);
        case COLUMN_FOREST -> groveAxis(x) && groveAxis(z);
        case RIBBED_HALL -> (z == 6 || z == 10 || z == 21 || z == 25) && (x <= 10 || x >= 21);
        case ZIGZAG_PASSAGES -> (z == 7 || z == 19) && between(x, 4, 20) || (z == 12 || z == 24) && between(x, 11, 27);
        // A one-cell ring on the border of the square 8-23.
        case RING_HALL -> between(x, 8, 23) && between(z, 8, 23) && (x == 8 || x == 23 || z == 8 || z == 23);
        // Corner blocks at qx and qz 5-11, with a recess cut where qx >= 9 and qz is 8-10.
        case RECESSED_BAYS -> between(qx, 5, 11) && between(qz, 5, 11) && (qx < 9 || !between(qz, 8, 10));
        case DOUBLE_GALLERY -> (between(x, 8, 10) || between(x, 21, 23)) && between(z, 7, 24);
        case SCATTERED_PIERS -> inRect(x, z, 5, 7, 7, 9) || inRect(x, z, 21, 5, 23, 7) || inRect(x, z, 8, 23, 10, 25)
                || inRect(x, z, 24, 21, 26, 23) || inRect(x, z, 10, 10, 12, 12);
        // These three types get no walls from the design; only the partition rules below give them
        // structure.
        case LOW_DIVIDERS, EMPTY_CHAMBER, DOTTED_ISLAND_DESKS -> false;
        case STAGGERED_OFFICES -> (x == 10 || x == 21) && !between(z, 6, 8) && !between(z, 22, 24)
                || (z == 9 || z == 22) && (x <= 10 || x >= 21) && !between(qx, 6, 8);
        // A diamond: cells whose Manhattan distance from 15.5, 15.5 exceeds 18 are solid. (0, 0)
        // gives 31 and is wall; (15, 0) gives 0.5 + 15.5 = 16 and stays open.
        case BROAD_ROTUNDA -> Math.abs(x - 15.5) + Math.abs(z - 15.5) > 18.0;
        case SERVICE_CORRIDORS -> (x <= 12 || x >= 19) && (z <= 12 || z >= 19);
        case DOTTED_READING_BAYS -> qz == 6 && between(qx, 5, 11) || qx == 6 && between(qz, 6, 11);
        case DOTTED_NARROW_GRID -> (x == 7 || x == 12 || x == 19 || x == 24) && !between(z, 7, 9) && !between(z, 22, 24)
                || (z == 7 || z == 24) && !between(qx, 10, 12);
        case DOTTED_TWIN_LOBBIES -> (z == 9 || z == 22) && !between(qx, 6, 9) || x == 9 && between(z, 5, 8)
                || x == 22 && between(z, 23, 26);
        // A quarter disc of radius about 5.5 around (5, 5) in each folded corner: qx = qz = 8
        // gives 9 + 9 = 18 < 30 and is wall, qx = qz = 9 gives 32 and is open.
        case DOTTED_CLOVER_HALL -> (qx - 5) * (qx - 5) + (qz - 5) * (qz - 5) < 30;
        case DOTTED_DEEP_ALCOVES -> between(qx, 5, 11) && between(qz, 5, 11) && (qx == 5 || qx == 11 || qz == 5);
        case DOTTED_LATTICE_HALL -> (z == 5 || z == 9 || z == 22 || z == 26) && (x <= 10 || x >= 21)
                || x == 9 && between(z, 10, 12) || x == 22 && between(z, 19, 21);
        case DOTTED_CRESCENT_PASSAGES -> x == 6 && between(z, 6, 24) || z == 6 && between(x, 6, 24)
                || x == 24 && between(z, 6, 10) || z == 24 && between(x, 6, 10) || x == 11 && between(z, 20, 25)
                || z == 20 && between(x, 11, 25);
        case DOTTED_SIDE_CHAMBERS -> x == 9 || x == 22 || (z == 9 || z == 22) && !between(qx, 6, 8);
        case DOTTED_GARDEN_PILLARS -> inRect(x, z, 5, 5, 7, 7) || inRect(x, z, 22, 5, 24, 7) || inRect(x, z, 5, 22, 7, 24)
                || inRect(x, z, 22, 22, 24, 24) || qx == 11 && between(qz, 8, 10);
        case DOTTED_BRANCHING_HALL -> (z == 10 || z == 21) && !between(qx, 7, 10) || (x == 7 || x == 24) && (z <= 9 || z >= 22);
        case DOTTED_ASYMMETRIC_SUITE -> x == 7 && between(z, 5, 24) && !between(z, 9, 11) && !between(z, 20, 22)
                || z == 24 && between(x, 7, 24) && !between(x, 11, 13) || x == 24 && between(z, 9, 24)
                || z == 9 && between(x, 12, 24) && !between(x, 17, 19);
        case DOTTED_WIDE_VESTIBULE -> inRect(x, z, 4, 4, 8, 8) || inRect(x, z, 23, 4, 27, 8) || inRect(x, z, 5, 22, 7, 27)
                || inRect(x, z, 24, 22, 26, 27);
        // Solid except the eight-cell band z 12-19, a corridor along canonical x; tile() keeps
        // that axis on the room's 64-block side.
        case ENDLESS_CORRIDOR -> !between(z, 12, 19);
        case HAIRPIN_PASSAGE -> !between(z, 5, 9) && !between(z, 22, 26) && x < 25;
        // The open path follows a centre line stepping from z 8 (x < 10) to 16 (x < 21) to 24,
        // open within 3 of it; the two cut-out rectangles x 7-12, z 8-16 and x 18-23, z 16-24 join
        // the steps.
        case SWEEPING_S_HALL -> Math.abs(z - (x < 10 ? 8 : x < 21 ? 16 : 24)) > 3 && (!between(x, 7, 12) || !between(z, 8, 16))
                && (!between(x, 18, 23) || !between(z, 16, 24));
        // Solid only where the distance from z = 16 exceeds both 2 and the distance from x = 16:
        // at x = 16 the open band is z 14-18, and at x = 0 nothing is solid.
        case HOURGLASS_CORRIDOR -> Math.abs(z - 16) > Math.max(2, Math.abs(x - 16));
        case THREE_LANE_SPLIT -> (between(z, 9, 11) || between(z, 20, 22)) && between(x, 6, 25);
        case UNEQUAL_FORK -> inRect(x, z, 8, 9, 24, 18) || inRect(x, z, 8, 24, 24, 27);
        case STAGGERED_JUNCTION_CHAIN -> (x == 8 || x == 23) && !between(z, 5, 9) && !between(z, 21, 25)
                || x == 16 && !between(z, 13, 18);
        // A solid 18x18 block at 7-24 leaves only a ring corridor around it.
        case PERIMETER_CORRIDOR -> inRect(x, z, 7, 7, 24, 24);
        case FALSE_ENDING_HALL -> x == 23 && z < 25 || z == 22 && x >= 7 && x <= 22 || z == 10 && x <= 18;
        // Columns x 0-4, 10-14, 20-24 and 30-31 are solid outside the band z 11-20, so the passage
        // widens in between.
        case ALTERNATING_WIDTH_PASSAGE -> x / 5 % 2 == 0 && (z < 11 || z > 20);
        // Walls at z 11 and 20 with two-cell slots where x % 8 is 0 or 1, for example x = 8-9 and
        // 16-17.
        case WINDOW_SLOT_CORRIDOR -> (z == 11 || z == 20) && x % 8 != 0 && x % 8 != 1;
        case NESTED_CHAMBERS -> frame(x, z, 5, 5, 26, 26) && !inRect(x, z, 4, 8, 7, 11)
                || frame(x, z, 10, 10, 21, 21) && !inRect(x, z, 19, 18, 23, 20);
        case PINWHEEL_SUITE -> z == 12 && x <= 14 || x == 19 && z <= 14 || z == 19 && x >= 17 || x == 12 && z >= 17;
        case BROKEN_FIGURE_EIGHT -> frame(x, z, 5, 5, 15, 26) && !between(z, 14, 18)
                || frame(x, z, 16, 8, 26, 23) && !between(z, 13, 17);
        case UNEVEN_ANTECHAMBERS -> x == 7 && !between(z, 7, 10) || x == 13 && !between(z, 20, 24)
                || x == 19 && !between(z, 13, 18);
        case BACK_TO_BACK_ALCOVES -> between(z, 14, 17) && !between(x, 14, 17)
                || (x == 7 || x == 15 || x == 23) && (z >= 5 && z <= 13 || z >= 18 && z <= 27);
        case HIDDEN_RETURN_SUITE -> frame(x, z, 7, 5, 24, 25) && !inRect(x, z, 6, 8, 9, 11) && !inRect(x, z, 22, 21, 26, 24)
                || z == 19 && between(x, 8, 18);
        case STEPPED_ENFILADE -> x == 8 && !between(z, 5, 9) || x == 16 && !between(z, 13, 17) || x == 24 && !between(z, 21, 25);
        case DISCONNECTED_LOOKING_PAIR -> between(x, 14, 17) && z < 25 || inRect(x, z, 4, 8, 10, 10) || inRect(x, z, 21, 18, 27, 20);
        case POCKET_ROOM_CHAIN -> (z == 8 || z == 23) && !between(x % 8, 3, 5) || (x == 7 || x == 15 || x == 23) && (z < 8 || z > 23);
        // A three-cell-thick wall at x 11-13 from the edge to z 24, open past z 24.
        case DIVIDED_LOBBY -> between(x, 11, 13) && z <= 24;
        case CROSS_CONNECTED_SUITES -> (x == 10 || x == 21) && !between(z, 6, 9) && !between(z, 22, 25)
                || (z == 10 || z == 21) && !between(x, 6, 9) && !between(x, 22, 25);
        case GRAND_EMPTY_HALL -> inRect(x, z, 3, 4, 5, 6) || inRect(x, z, 26, 25, 28, 27);
        case OFF_CENTER_MONOLITH -> inRect(x, z, 6, 8, 14, 23);
        case SUNKEN_CENTRAL_COURT -> inRect(x, z, 5, 5, 7, 7) || inRect(x, z, 24, 24, 26, 26);
        case RAISED_ISLAND_ROOM -> x == 6 && between(z, 6, 25) || x == 25 && between(z, 6, 10);
        // The open band widens along x: at x = 0 cells with |z - 16| <= 4 are open, at x = 30 the
        // limit is 4 + 10 = 14.
        case FAN_SHAPED_HALL -> Math.abs(z - 16) > 4 + x / 3;
        case UNEQUAL_WING_CHAMBER -> x < 18 && !between(z, 12, 19) || x >= 18 && z < 5;
        case DEEP_PERIMETER_BAYS -> x % 7 <= 2 && (z < 10 || z > 21);
        // x + z < 17 cuts off the near corner and x + z > 47 the far one: (10, 6) sums to 16 and
        // is wall.
        case DIAGONAL_CUT_CHAMBER -> x + z < 17 || x + z > 47;
        case SUSPENDED_BEAM_HALL -> (x == 5 || x == 26) && (z == 6 || z == 25);
        case BROKEN_ARCADE -> (x == 8 || x == 16 || x == 24) && (z < 10 || z > 22);
        case VANISHING_SUPPORT_HALL -> (x == 6 || x == 10 || x == 16 || x == 25) && (z == 7 || z == 24) || x == 6 && z == 16;
        case OVERLAPPING_WALL_BLADES -> z == 7 && between(x, 4, 21) || z == 15 && between(x, 11, 27) || z == 23 && between(x, 4, 20);
        case DEEP_THRESHOLD_SUITE -> between(x, 8, 11) && !between(z, 7, 10) || between(x, 20, 23) && !between(z, 21, 24);
        case ALTERNATING_DOORWAY_HEIGHTS -> (x == 8 || x == 22) && !between(z, 13, 18) || z == 9 && between(x, 9, 21);
        case RECESSED_ENTRANCE_MAZE -> frame(x, z, 6, 6, 25, 25) && !inRect(x, z, 5, 17, 8, 20) && !inRect(x, z, 23, 10, 27, 13)
                || z == 17 && between(x, 7, 13) || z == 10 && between(x, 18, 24);
        case WALL_WITHIN_WALL_ROOM -> x == 5 && between(z, 5, 25) || z == 25 && between(x, 5, 22) || x == 22 && between(z, 12, 25);
        case BLIND_CORNER_SEQUENCE -> x == 8 && z < 23 || z == 23 && between(x, 8, 22) || x == 22 && z > 8 || z == 8 && x > 22;
        // Four solid corner blocks of different sizes leave a crossroad whose arms are offset from
        // each other.
        case OFFSET_CROSSROAD -> x < 12 && z < 11 || x > 19 && z < 17 || x > 19 && z > 23 || x < 12 && z > 19;
        case NARROW_SLOT_ENTRANCE -> between(x, 6, 8) && !between(z, 15, 16) || inRect(x, z, 24, 5, 27, 10);
        // Each wall at x 7, 14 and 21 has a four-cell gap starting at 4 + (x % 3) * 8: x = 7 gives
        // z 12-15, x = 14 gives z 20-23, x = 21 gives z 4-7.
        case PARALLEL_FALSE_FRONTS -> (x == 7 || x == 14 || x == 21) && !between(z, 4 + x % 3 * 8, 7 + x % 3 * 8);
        case THICK_WALL_BRANCHING -> between(x, 10, 21) && !between(z, 13, 17) && (!between(x, 14, 17) || z < 6 || z > 25);
        case BACK_FACING_EXITS -> z == 8 && between(x, 5, 23) || x == 23 && between(z, 8, 14) || z == 23 && between(x, 8, 26)
                || x == 8 && between(z, 17, 23);
        case COMPRESSED_CORRIDOR -> !between(z, 11, 20) || inRect(x, z, 9, 11, 11, 14) || inRect(x, z, 21, 17, 23, 20);
        case SUDDEN_HEIGHT_CHAMBER -> x < 11 && !between(z, 14, 17) || inRect(x, z, 24, 7, 26, 9);
        case DESCENDING_CEILING_HALL -> z < 7 || z > 24 || x == 10 && z <= 13 || x == 21 && z >= 19;
        case CEILING_TROUGH -> (z == 8 || z == 23) && (x <= 10 || x >= 21);
        case RAISED_CEILING_SPINE -> (x == 8 || x == 23) && between(z, 6, 25) && !between(z, 14, 17);
        case COFFERED_CHAMBER -> (x == 7 || x == 24) && (z == 7 || z == 24);
        case LOW_BEAM_CROSSINGS -> x == 6 && z == 16 || x == 25 && z == 16 || x == 16 && z == 6 || x == 16 && z == 25;
        case STEPPED_FLOOR_GALLERY -> (z == 7 || z == 24) && between(x, 5, 26) || x == 26 && between(z, 7, 12);
        case SPLIT_LEVEL_SWITCHBACK -> x == 15 && between(z, 7, 24) || z == 7 && x <= 15 || z == 24 && x >= 15;
        case CEILING_ISLAND_ROOM -> (x == 6 || x == 25) && between(z, 12, 19);
        case UNEVEN_HEIGHT_SUITE -> z == 10 && !between(x, 5, 8) || z == 21 && !between(x, 23, 26) || x == 21 && z <= 10;
        // Single supports at x % 7 == 3 on rows z % 8 == 4 and at x % 7 == 6 on rows z % 8 == 0,
        // such as (3, 4), (10, 4), (6, 0) and (6, 8), so the two sets never line up.
        case MISALIGNED_SUPPORT_ROWS -> x % 7 == 3 && z % 8 == 4 || x % 7 == 6 && z % 8 == 0;
        case PAIRED_WALL_FINS -> (x == 6 || x == 9 || x == 22 || x == 25) && (between(z, 5, 10) || between(z, 20, 26));
        case OVERSIZED_FOUNDATION_ROOM -> inRect(x, z, 5, 5, 12, 12) || inRect(x, z, 19, 5, 26, 12) || inRect(x, z, 7, 21, 14, 27)
                || inRect(x, z, 21, 20, 27, 27);
        case INCOMPLETE_PARTITION_SKELETON -> x == 8 && between(z, 4, 12) || z == 8 && between(x, 5, 18)
                || x == 22 && between(z, 17, 26) || z == 24 && between(x, 12, 25);
        case CONCENTRIC_BROKEN_WALLS -> frame(x, z, 5, 5, 26, 26) && !between(x, 8, 11) && !between(z, 20, 23)
                || frame(x, z, 10, 10, 21, 21) && !between(x, 17, 20) && !between(z, 12, 15);
        case OFF_AXIS_LOBBY -> z == 11 && x >= 8 || x == 8 && z >= 11 && z <= 24 || z == 24 && between(x, 8, 21);
        case UNEQUAL_ARCH_BAYS -> (z == 9 || z == 22) && !between(x, 5, 11) && !between(x, 16, 17) && !between(x, 23, 26);
        case REPEATED_FALSE_CORNERS -> x % 6 == 2 && z < 12 || x % 6 == 5 && z > 19;
        case LONG_BACKED_RECESSES -> z == 9 && between(x, 5, 24) || x == 24 && between(z, 9, 24) || z == 24 && between(x, 12, 24)
                || x == 12 && between(z, 18, 24);
        // Four 8x8 blocks, with every cell where x >= 10 and z <= 8 cut away: the block at x 18-25
        // keeps only z 9-12, and the block at x 5-12 is notched at x 10-12.
        case STRUCTURAL_BOTTLENECK_FIELD -> (between(x, 5, 12) || between(x, 18, 25)) && (between(z, 5, 12) || between(z, 18, 25))
                && (x < 10 || z > 8);
        case INTERRUPTED_SYMMETRY_ROOM -> inRect(x, z, 6, 6, 9, 11) || inRect(x, z, 22, 6, 25, 11) || inRect(x, z, 6, 20, 9, 25)
                || x == 23 && between(z, 20, 28);
        // Pitfall types keep their designs sparse; most of their structure comes from the pits
        // drawn by pitShape().
        case PITFALL_GRID -> inRect(x, z, 3, 3, 4, 4);
        case CENTRAL_ABYSS -> inRect(x, z, 4, 6, 5, 10);
        case SPLIT_FLOOR_CROSSING -> z < 6 || z > 25;
        case STAGGERED_SHAFT_FIELD -> inRect(x, z, 4, 24, 7, 27);
        case BROKEN_PERIMETER -> inRect(x, z, 9, 5, 11, 9) || inRect(x, z, 20, 22, 22, 26);
        case LONG_TRENCH_HALL -> z < 5 || z > 26;
        case CROSS_BRIDGE_CHAMBER -> inRect(x, z, 3, 12, 4, 19);
        case ISLAND_CHAIN -> inRect(x, z, 4, 4, 7, 7) || inRect(x, z, 24, 24, 27, 27);
        case RECESSED_PIT_BAYS -> (z == 10 || z == 21) && !between(x % 8, 3, 6);
        case DESCENDING_PIT_APPROACH -> inRect(x, z, 5, 5, 7, 9) || inRect(x, z, 24, 5, 26, 9);
        case DOUBLE_TRENCH_JUNCTION -> (x == 5 || x == 26) && z < 10;
        // Solid bands z < 10 and z > 21 leave a twelve-cell spine, with stubs at x % 9 == 0 (x =
        // 0, 9, 18, 27) reaching into it down to z 13.
        case DEAD_LIGHT_SPINE -> z < 10 || z > 21 || x % 9 == 0 && z < 14;
        case OCCLUDED_CROSSING -> inRect(x, z, 5, 5, 13, 13) || inRect(x, z, 19, 5, 27, 13) || inRect(x, z, 5, 19, 13, 27)
                || inRect(x, z, 19, 19, 27, 27);
        case ALTERNATING_SHADOW_CHAMBERS -> x == 9 && !between(z, 7, 10) || x == 22 && !between(z, 20, 24) || z == 18 && x < 9;
        case LOW_CEILING_CRAWL_OF_ROOMS -> x == 8 && !between(z, 6, 10) || z == 21 && x < 20
                || x == 23 && z < 24 && !between(z, 14, 18);
        case BLACKOUT_SUPPORT_CANYON -> (between(x, 5, 12) || between(x, 19, 26)) && !between(z, 8, 11) && !between(z, 22, 25);
        case DEEP_DEAD_END_GALLERY -> z == 10 && x < 25 || z == 21 && x < 21 || x == 25 && z < 22 && !between(z, 17, 20);
        case DARK_HORSESHOE_SUITE -> inRect(x, z, 8, 5, 23, 21) || x == 5 && z < 16;
        case MISSING_PANEL_HALL -> (z == 7 || z == 24) && x % 7 < 4;
        case SHADOW_POCKET_LOBBY -> x == 8 && between(z, 4, 23) || z == 23 && between(x, 8, 14) || x == 23 && between(z, 8, 27)
                || z == 8 && between(x, 18, 23);
        case BLACKOUT_TRANSITION_MAZE -> z == 8 && !between(x, 22, 26) || z == 23 && !between(x, 5, 9)
                || x == 11 && between(z, 9, 20) || x == 21 && between(z, 12, 22);
        case DISTANT_LIGHT_CHAMBER -> inRect(x, z, 7, 7, 10, 25) || inRect(x, z, 22, 7, 25, 21);
        // Any type below ordinal 120 without a case here throws on the first query that builds its
        // cells.
        default -> throw new IllegalStateException("Missing geometry for " + type);
        };
        // WALL wins over the partition rules below, so a partition never replaces a solid cell.
        if (solid) return WALL;
        if (type == Type.DOTTED_OFFICES) {
            int ox = Math.min(x, 31 - x), oz = Math.min(z, 31 - z);
            // An L-shaped low partition in each corner suite.
            if ((between(ox, 5, 9) && oz == 5) || (ox == 9 && between(oz, 6, 8))) return PARTITION;
        }
        // LOW_DIVIDERS gets partition rows at z 7, 11, 21 and 25 spanning qx 5-11 on both sides.
        if (type == Type.LOW_DIVIDERS && (z == 7 || z == 11 || z == 21 || z == 25) && between(qx, 5, 11)) return PARTITION;
        // DOTTED_ISLAND_DESKS gets a 4x4 partition block in each quadrant at qx and qz 6-9; every
        // other case ends as OPEN.
        return type == Type.DOTTED_ISLAND_DESKS && between(qx, 6, 9) && between(qz, 6, 9) ? PARTITION : OPEN;
    }
    private int index(int x, int z) { return x + z * cw; }
    /**
     * Opens only interior cells, so the outer ring written by initialize() stays WALL except at
     * doorways, which initialize() opens directly.
     */
    private void open(int x, int z) { if (x > 0 && z > 0 && x < cw - 1 && z < cd - 1) cells[index(x, z)] = OPEN; }
    /**
     * Builds cells and pits once, so every query may call it. The steps run in a fixed order:
     * design, open core, doorways, level door, writing spot, connect(false) so that all of these
     * are reachable, then pits and connect(true) to bridge them; an opening made after the first
     * connect would not be joined to the centre.
     */
    private void initialize() {
        if (cells != null) return;
        cells = new byte[cw * cd]; pits = new boolean[cells.length];
        // The outer ring is WALL; interior cells sample the design at x * 32 / cw, so a 64-cell
        // axis reads each design cell twice: x = 37 gives 37 * 32 / 64 = 18.
        for (int z = 0; z < cd; z++) for (int x = 0; x < cw; x++)
            cells[index(x, z)] = x == 0 || z == 0 || x == cw - 1 || z == cd - 1 ? WALL : (byte)design(x * SIZE / cw, z * SIZE / cd);
        // Keep a 7x7 open core at the centre.
        for (int z = cd / 2 - 3; z <= cd / 2 + 3; z++) for (int x = cw / 2 - 3; x <= cw / 2 + 3; x++) open(x, z);
        // port() matches rows 14-17 of each 32-cell span (also 46-49 when cd is 64), a set that
        // maps onto itself when reversed, so doorways sit at the same world positions whatever the
        // rotation. Both border cells of the row open, then cells are opened inward from each side
        // up to the first OPEN cell, joining the doorway to the floor.
        for (int z = 0; z < cd; z++) if (port(z)) {
            cells[index(0, z)] = OPEN; cells[index(cw - 1, z)] = OPEN;
            for (int x = 1; x < cw - 1 && cells[index(x,z)] != OPEN; x++) open(x, z);
            for (int x = cw - 2; x > 0 && cells[index(x,z)] != OPEN; x--) open(x, z);
        }
        // Same for columns, opening the top and bottom border cells and carving inward.
        for (int x = 0; x < cw; x++) if (port(x)) {
            cells[index(x, 0)] = OPEN; cells[index(x, cd - 1)] = OPEN;
            for (int z = 1; z < cd - 1 && cells[index(x,z)] != OPEN; z++) open(x, z);
            for (int z = cd - 2; z > 0 && cells[index(x,z)] != OPEN; z--) open(x, z);
        }
        // The door sits in the first interior row at x = 13 between walls at 12 and 14, and the
        // 5x3 block x 10-14, z 2-4 in front of it is opened. connect() leaves these three row-1
        // cells untouched.
        if (hasLevelDoor()) { cells[index(12,1)] = WALL; cells[index(13,1)] = LEVEL_DOOR; cells[index(14,1)] = WALL;
            for (int x = 10; x <= 14; x++) for (int z = 2; z <= 4; z++) open(x, z); }
        // Keep the writing spot by the first wall open.
        for (int x = 10; x <= (hasLevelDoor() ? 11 : 12); x++) for (int z = 1; z <= 3; z++) open(x, z);
        connect(false);
        if (!hasPitfalls()) return;
        // Pits only where the whole 3x3 neighbourhood is open, away from the edges and the core.
        for (int z = 0; z < cd; z++) for (int x = 0; x < cw; x++) {
            int a = x * SIZE / cw, b = z * SIZE / cd;
            // The centre test uses or, so the whole cross of rows and columns within 3 of the
            // centre stays free of pits, not just the 7x7 core: with cw = 32 no pit lies at x
            // 13-19 for any z.
            if (x < 5 || z < 5 || x >= cw - 5 || z >= cd - 5 || Math.abs(x - cw / 2) <= 3 || Math.abs(z - cd / 2) <= 3
                    || cells[index(x, z)] != OPEN) continue;
            // A cell becomes a pit only when all nine cells of its 3x3 block are OPEN in cells;
            // pits do not alter cells, so pits may touch each other, and pitShape() then decides
            // by design coordinates.
            boolean rim = true;
            for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++)
                if (cells[index(x+dx,z+dz)] != OPEN) rim = false;
            if (rim && pitShape(a, b)) pits[index(x, z)] = true;
        }
        // Pits can cut open floor off from the centre; this pass clears pit flags along three-wide
        // paths until every open non-pit cell is reachable again.
        connect(true);
    }
    /**
     * floorMod repeats the test every 32 cells, so canonical 14-17 and 46-49 both match;
     * initialize() passes canonical indices.
     */
    static boolean port(int n) { int a = Math.floorMod(n, SIZE); return a >= 14 && a <= 17; }
    /** Carves 3-wide paths until every open cell is reachable from the centre; with bridge, fills pits instead. */
    private void connect(boolean bridge) {
        // seen and q are reused each round; each round starts with a breadth-first search from the
        // centre over 4-neighbour OPEN cells, skipping pits when bridging.
        int n = cells.length; boolean[] seen = new boolean[n]; int[] q = new int[n];
        int root = index(cw / 2, cd / 2);
        for (;;) {
            Arrays.fill(seen, false); int head = 0, tail = 0; q[tail++] = root; seen[root] = true;
            while (head < tail) { int at = q[head++], x = at % cw, z = at / cw;
                for (int to : new int[]{x > 0 ? at - 1 : -1, x < cw-1 ? at + 1 : -1,
                        z > 0 ? at - cw : -1, z < cd-1 ? at + cw : -1})
                    if (to >= 0 && !seen[to] && cells[to] == OPEN && (!bridge || !pits[to])) { seen[to] = true; q[tail++] = to; } }
            int target = -1;
            // target only shows whether work remains; the cell actually joined is whichever
            // unreached open cell the next search meets first.
            for (int at = 0; at < n; at++) if (cells[at] == OPEN && (!bridge || !pits[at]) && !seen[at]) { target = at; break; }
            if (target < 0) return;
            int[] parent = new int[n]; Arrays.fill(parent, -1); int end = -1; head = tail = 0;
            // Multi-source search from every reached interior cell at once, each its own parent,
            // so the path found is a shortest one from the reached area to the nearest unreached
            // open cell.
            for (int at = 0; at < n; at++) if (seen[at] && at % cw > 0 && at % cw < cw - 1 && at / cw > 0 && at / cw < cd - 1) {
                parent[at] = at; q[tail++] = at;
            }
            search: while (head < tail) {
                int at = q[head++], x = at % cw, z = at / cw;
                // Neighbours are taken only inside 1..cw-2 and 1..cd-2, keeping the path off the
                // outer ring; walls and partitions may be crossed here, because the path is what
                // gets carved.
                for (int to : new int[]{x > 1 ? at - 1 : -1, x < cw-2 ? at + 1 : -1,
                        z > 1 ? at - cw : -1, z < cd-2 ? at + cw : -1}) {
                    // The search never passes through the level door.
                    if (to >= 0 && parent[to] == -1 && cells[to] != LEVEL_DOOR) {
                        parent[to] = at;
                        // Stops at the first unreached open cell; parent then leads from it back
                        // to a reached cell.
                        if (cells[to] == OPEN && (!bridge || !pits[to]) && !seen[to]) { end = to; break search; }
                        q[tail++] = to;
                    }
                }
            }
            // Thrown only when no unreached open cell can be met through interior cells other than
            // the level door.
            if (end < 0) throw new IllegalStateException("Cannot connect " + type);
            // Walks the parent chain back to the reached area, opening the 3x3 block around each
            // path cell except on the outer ring, so the new passage is three cells wide; in
            // bridge mode the same blocks only lose their pit flags and walls stay as they are.
            while (!seen[end]) {
                int x = end % cw, z = end / cw;
                for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++)
                    if (x+dx <= 0 || x+dx >= cw-1 || z+dz <= 0 || z+dz >= cd-1) continue;
                    else { int k = index(x + dx, z + dz);
                        if (bridge) pits[k] = false;
                        else if (cells[k] != LEVEL_DOOR && !(hasLevelDoor() && z+dz == 1 && between(x+dx, 12, 14))) cells[k] = OPEN; }
                end = parent[end];
            }
        }
    }
    /**
     * Reads through u and v after initialize(); positions outside the room report WALL, so callers
     * may probe across the edge without checks.
     */
    public int cell(int x, int z) { initialize(); return x < 0 || z < 0 || x >= width || z >= depth ? WALL : cells[index(u(x,z), v(x,z))]; }
    public boolean hasPitfalls() { return type.pitfalls; }
    /**
     * Decides pit eligibility in 0-31 design coordinates; initialize() asks only for cells that
     * already passed the margin, cross and 3x3 checks. PITFALL_GRID makes 3x3 pits where x % 5 and
     * z % 5 are 1-3, leaving two-cell strips between them.
     */
    private boolean pitShape(int x, int z) {
        return switch (type) {
            case PITFALL_GRID -> x % 5 >= 1 && x % 5 <= 3 && z % 5 >= 1 && z % 5 <= 3;
            case CENTRAL_ABYSS -> inRect(x,z,7,7,24,24);
            case SPLIT_FLOOR_CROSSING -> between(x,11,20) && !between(z,14,17);
            // Bands of pits three deep (z % 5 < 3), broken every 6 cells and shifted by 2 on
            // alternate bands: at z = 7 the band index is 1, so x = 0 gives 2 and is a pit while x
            // = 2 gives 4 and is not.
            case STAGGERED_SHAFT_FIELD -> (x + 2 * ((z / 5) % 2)) % 6 < 4 && z % 5 < 3;
            case BROKEN_PERIMETER -> x < 11 && z < 14 || x > 20 && z > 18 || inRect(x,z,12,8,20,12) || inRect(x,z,10,21,18,25);
            case LONG_TRENCH_HALL -> between(z,11,20) && x % 10 > 2;
            case CROSS_BRIDGE_CHAMBER -> inRect(x,z,6,6,25,25) && !between(x,14,17) && !between(z,14,17);
            // Leaves 3x3 islands where x % 8 and z % 8 are both at most 2, and keeps the diagonal
            // |z - x| <= 1 free as a causeway.
            case ISLAND_CHAIN -> (x % 8 > 2 || z % 8 > 2) && Math.abs(z - x) > 1;
            case RECESSED_PIT_BAYS -> z < 10 || z > 21;
            case DESCENDING_PIT_APPROACH -> inRect(x,z,7,17,24,26);
            case DOUBLE_TRENCH_JUNCTION -> (between(z,7,11) || between(z,20,24)) && !between(x,14,17) && !between(x,23,25);
            default -> false;
        };
    }
    /**
     * Outside the room no position is a pit.
     */
    public boolean pit(int x, int z) { initialize(); return x >= 0 && z >= 0 && x < width && z < depth && pits[index(u(x,z), v(x,z))]; }
    /**
     * Always false: no position reports a ladder.
     */
    public boolean pitLadder(int x, int z) { return false; }
    /**
     * Canonical cell scaled to the 0-31 design grid, the coordinates the floor and ceiling rules
     * are written in.
     */
    private int nx(int x, int z) { return u(x, z) * SIZE / cw; }
    private int nz(int x, int z) { return v(x, z) * SIZE / cd; }
    /**
     * Floor block height for room-local world (x, z); needs no built arrays. The outer five cells
     * on each side and the 7x7 core stay at 63, so every room meets its neighbours and its own
     * core at that level.
     */
    public int floor(int x, int z) {
        int a = u(x,z), b = v(x,z), n = nx(x,z), m = nz(x,z);
        if (a < 5 || b < 5 || a >= cw - 5 || b >= cd - 5 || Math.abs(a - cw/2) <= 3 && Math.abs(b - cd/2) <= 3) return 63;
        // edge counts cells inward from the flat rim, 1 at the first shaped cell: with cw = 32, a
        // = 5 gives min(1, 22) = 1. Types clamped by it change at most one block per cell away
        // from the rim.
        int edge = Math.min(Math.min(a - 4, cw - 5 - a), Math.min(b - 4, cd - 5 - b));
        int delta = switch (type) {
        // Sinks by up to 2 where the design position is at least two cells inside the 7-24 square:
        // n = m = 12 gives min(2, 5) = 2, so delta = -2.
        case SUNKEN_CENTRAL_COURT -> -Math.min(2, Math.max(0, Math.min(Math.min(n - 7, 24 - n), Math.min(m - 7, 24 - m))));
        // Rises by up to 2 inside the 8-23 square, reaching 2 from design 10 to 21, and never more
        // than edge.
        case RAISED_ISLAND_ROOM -> Math.min(edge, Math.min(2, Math.max(0, Math.min(Math.min(n - 8, 23 - n), Math.min(m - 8, 23 - m)))));
        // Three level floors by design x: 0 below 10, 1 from 10 to 19, 2 from 20 on.
        case STEPPED_FLOOR_GALLERY -> Math.min(edge, (n < 10) ? 0 : (n < 20) ? 1 : 2);
        // West of design x 15 the floor climbs with m and east of it with 25 - m: m = 20 gives (20
        // - 6) / 7 = 2 on the west side and (25 - 20) / 7 = 0 on the east.
        case SPLIT_LEVEL_SWITCHBACK -> Math.min(edge, n < 15 ? Math.min(2, Math.max(0, (m - 6) / 7)) : Math.min(2, Math.max(0, (25 - m) / 7)));
        // (m - 5) / 4 lowers the floor by 1 from m = 9 and by 2 from m = 13.
        case DESCENDING_PIT_APPROACH -> -Math.min(edge, Math.min(2, Math.max(0, (m - 5) / 4)));
        default -> 0;
        };
        // Ramps the switchback's levels down to 0 at the spine column cw * 15 / 32 (15 for 32
        // cells, 30 for 64), so both halves meet at 63 along the dividing wall.
        if (type == Type.SPLIT_LEVEL_SWITCHBACK) delta = Math.min(delta, Math.abs(a - cw * 15 / 32));
        // The height change grows one block per step away from the open core.
        int arrival = Math.max(Math.abs(a - cw/2), Math.abs(b - cd/2)) - 3;
        // With delta = -2 at Chebyshev distance 4 from the centre, arrival is 1 and the floor is
        // 63 - 1 = 62; from distance 5 on it is 61.
        return 63 + Integer.signum(delta) * Math.min(Math.abs(delta), Math.max(0, arrival));
    }
    /**
     * Ceiling block height is floor + 1 + headroom: the type sets the headroom, an expanded room's
     * core gets at least 4, the result is capped at 4 + distance to the border and raised to at
     * least 3, and the two outer rings use a fixed 68.
     */
    public int ceiling(int x, int z) {
        int n = nx(x,z), m = nz(x,z), f = floor(x, z);
        int height = switch (type) {
        case GRAND_EMPTY_HALL -> 10;
        case SUSPENDED_BEAM_HALL -> 7;
        case ALTERNATING_DOORWAY_HEIGHTS -> (n == 8 || n == 22) ? 2 : 7;
        case COMPRESSED_CORRIDOR, LOW_CEILING_CRAWL_OF_ROOMS -> 2;
        case SUDDEN_HEIGHT_CHAMBER -> n < 11 ? 2 : 11;
        // Headroom drops one block every 5 design cells: n = 0 gives 9 and n = 31 gives 3.
        case DESCENDING_CEILING_HALL -> 9 - n / 5;
        case CEILING_TROUGH -> between(m,11,20) ? 3 : 7;
        case RAISED_CEILING_SPINE -> between(m,13,18) ? 10 : 4;
        // Coffers where n % 8 and m % 8 are both 2-5 reach 9, and the ribs between them stay at 5.
        case COFFERED_CHAMBER -> (n % 8 < 2 || n % 8 > 5 || m % 8 < 2 || m % 8 > 5) ? 5 : 9;
        case LOW_BEAM_CROSSINGS -> 6;
        case CEILING_ISLAND_ROOM -> 7;
        case UNEVEN_HEIGHT_SUITE -> (m < 10) ? 3 : (m < 21) ? 8 : 4;
        case UNEQUAL_ARCH_BAYS -> (m == 9 || m == 22) ? 3 : 7;
        case BLACKOUT_SUPPORT_CANYON -> 9;
        // Tall single columns where n % 9 == 2 (n = 2, 11, 20, 29) inside the band m 12-19;
        // elsewhere 4.
        case MISSING_PANEL_HALL -> (n % 9 == 2 && between(m, 12, 19)) ? 9 : 4;
        default -> 4;
        };
        // Expanded types ignore the switch and take one headroom for the whole room from
        // ExpandedRooms.
        if (type.expansionIndex() >= 0) height = ExpandedRooms.headroom(type.expansionIndex());
        int a = u(x, z), b = v(x, z);
        // Expanded rooms keep at least four blocks of headroom in the open core.
        if (type.expansionIndex() >= 0 && Math.abs(a - cw/2) <= 3 && Math.abs(b - cd/2) <= 3) height = Math.max(4, height);
        int edge = Math.min(Math.min(a, cw - 1 - a), Math.min(b, cd - 1 - b));
        // The border ring and the one inside it get an absolute 68, equal to 63 + 1 + 4, the
        // default on a flat floor, so room edges match their neighbours.
        if (edge < 2) return 68;
        // GRAND_EMPTY_HALL asks for 10: at edge 2 the cap is 6, and from edge 6 on the full 10
        // applies, giving 63 + 1 + 10 = 74 on a flat floor.
        height = Math.max(3, Math.min(height, 4 + edge));
        return f + 1 + height;
    }
    public boolean blackout() { return type.blackout; }
    /**
     * Inverse of u and v, canonical (a, b) back to room-local world coordinates, needed because
     * floor(), ceiling() and boardColumn() take world coordinates.
     */
    private int localX(int a, int b) { return switch (turns) { case 1 -> width - 1 - b; case 2 -> width - 1 - a; case 3 -> b; default -> a; }; }
    private int localZ(int a, int b) { return switch (turns) { case 1 -> a; case 2 -> depth - 1 - b; case 3 -> depth - 1 - a; default -> b; }; }
    private int ceilingCanonical(int a, int b) { return ceiling(localX(a, b), localZ(a, b)); }
    private int floorCanonical(int a, int b) { return floor(localX(a, b), localZ(a, b)); }
    /**
     * Bounds-checked read of the canonical grid; the caller must have run initialize() first.
     */
    private boolean openCanonical(int a, int b) {
        return a >= 0 && b >= 0 && a < cw && b < cd && cells[index(a, b)] == OPEN;
    }
    /**
     * Accepts a pair at (a, b) and (a + 1, b) only if the 4x3 block from a - 1 to a + 2 and b - 1
     * to b + 1 lies in the grid, is all OPEN, has one ceiling height and holds no lamp yet, so
     * fixtures sit on flat ceiling with a clear cell around them.
     */
    private boolean flatFixtureBuffer(int a, int b) {
        if (a < 1 || b < 1 || a + 2 >= cw || b + 1 >= cd) return false;
        int height = ceilingCanonical(a, b);
        for (int db = -1; db <= 1; db++) for (int da = -1; da <= 2; da++) {
            int u = a + da, v = b + db;
            if (!openCanonical(u, v) || ceilingCanonical(u, v) != height || lampPairs[index(u, v)] >= 0) return false;
        }
        return true;
    }
    /**
     * Builds lamp data once, after the cells exist. Dark rooms get no lamps except
     * DISTANT_LIGHT_CHAMBER, which keeps the arrays filled with -1 and 0 until placement.
     */
    private void initializeLamps() {
        if (lampPairs != null) return;
        initialize();
        lampPairs = new int[cw * cd];
        Arrays.fill(lampPairs, -1);
        lampKinds = new byte[lampPairs.length];
        if (blackout() && type != Type.DISTANT_LIGHT_CHAMBER) return;
        // One lamp pair as close as possible to each point of a 12-block grid.
        for (int b = 6; b < cd; b += 12) for (int a = 6; a < cw; a += 12) {
            boolean placed = false;
            // Searches Manhattan rings of radius 0 to 5 around each grid point and takes the first
            // valid cell in scan order, db then da ascending; a point with none in reach gets no
            // lamp. break leaves only the da loop, and placed stops the other two.
            for (int radius = 0; radius <= 5 && !placed; radius++)
            for (int db = -radius; db <= radius && !placed; db++)
            for (int da = -radius; da <= radius; da++) {
                if (Math.abs(da) + Math.abs(db) != radius || !flatFixtureBuffer(a + da, b + db)) continue;
                int origin = index(a + da, b + db);
                // The first cell points to itself and its neighbour at a + 1 points to it, which
                // is how lamp() and the kind lookups find a pair from either cell.
                lampPairs[origin] = origin;
                lampPairs[index(a + da + 1, b + db)] = origin;
                // In DISTANT_LIGHT_CHAMBER, the only dark type that gets here, every pair is off
                // except those from grid points with a >= cw - 12 (a = 30 when cw = 32). In lit
                // rooms the grid row past three quarters of the depth (b = 30 when cd = 32) is off
                // when variation bits 2-4 are all clear.
                boolean off = blackout() ? type != Type.DISTANT_LIGHT_CHAMBER || a < cw - 12
                    : (variation & 28) == 0 && b > cd * 3 / 4;
                // Flicker is chosen by grid row, not placed cell: b % 48 == 18 holds only for b =
                // 18 among 6, 18, 30, 42 and 54, so in every lit room the pairs of that row
                // flicker. Off takes precedence.
                lampKinds[origin] = (byte)(off ? 1 : !blackout() && b % 48 == 18 ? 2 : 0);
                placed = true;
                break;
            }
        }
    }
    public boolean lamp(int x, int z) {
        initializeLamps();
        return x >= 0 && z >= 0 && x < width && z < depth && lampPairs[index(u(x,z), v(x,z))] >= 0;
    }
    /**
     * Origin index shared by both cells of a pair, or -1 when the position has no lamp.
     */
    int lampPairOrigin(int x, int z) {
        return lamp(x, z) ? lampPairs[index(u(x,z), v(x,z))] : -1;
    }
    /**
     * Kinds live only at the origin, so both cells of a pair report the same state.
     */
    public boolean lampOff(int x, int z) {
        int origin = lampPairOrigin(x, z);
        return origin >= 0 && lampKinds[origin] == 1;
    }
    public boolean flickeringLamp(int x, int z) {
        int origin = lampPairOrigin(x, z);
        return origin >= 0 && lampKinds[origin] == 2;
    }
    /**
     * A canonical WALL cell counts as paper facing (na, nb) when that neighbour is OPEN, the cell
     * is not part of the scribble board, floor to ceiling spans at least 4 blocks, and floor and
     * ceiling match on both sides, so a patch never crosses a height step.
     */
    private boolean exposedPaper(int a, int b, int na, int nb) {
        if (a < 0 || b < 0 || a >= cw || b >= cd || cells[index(a, b)] != WALL ||
                !openCanonical(a + na, b + nb)) return false;
        int x = localX(a,b), z = localZ(a,b);
        return !boardColumn(x, z) && ceilingCanonical(a,b) - floorCanonical(a,b) >= 4 &&
            floorCanonical(a+na,b+nb) == floorCanonical(a,b) &&
            ceilingCanonical(a+na,b+nb) == ceilingCanonical(a,b);
    }
    /**
     * Chooses at most one tear patch per room. Only rooms with variation bits 40-42 all clear (one
     * in eight), no scribble board and no level door search at all.
     */
    private void initializeTears() {
        if (tearReady) return;
        tearReady = true;
        initialize();
        if (((variation >>> 40) & 7) != 0 || hasScribbleBoard() || hasLevelDoor()) return;
        // Bits 44-46 give 0 to 7, and % 5 + 1 maps them to kinds 1 to 5 with 1, 2 and 3 twice as
        // likely: 5 becomes 1, 6 becomes 2 and 7 becomes 3.
        int requested = (int)((variation >>> 44) & 7) % 5 + 1;
        // If the requested kind finds no wall, the second attempt falls back to kind 1, which
        // needs only one exposed cell.
        for (int attempt = 0; attempt < 2 && tearPatch == null; attempt++) {
            int kind = attempt == 0 ? requested : 1;
            ArrayList<TearPatch> candidates = new ArrayList<>();
            for (int[] normal : new int[][]{{1,0},{-1,0},{0,1},{0,-1}}) {
                // (da, db) runs along the wall face, across the normal: a normal along a gives
                // runs along b, and a normal along b gives runs along a.
                int na = normal[0], nb = normal[1], da = nb == 0 ? 0 : 1, db = nb == 0 ? 1 : 0;
                for (int b = 0; b < cd; b++) for (int a = 0; a < cw; a++) {
                    if (!exposedPaper(a, b, na, nb)) continue;
                    int floor = floorCanonical(a, b), ceil = ceilingCanonical(a, b);
                    // Kinds 4 and 5 are one-cell vertical strips from floor + 2 to ceiling - 1 and
                    // need at least three rows: floor 63 and ceiling 68 give rows 65 to 67.
                    if (kind >= 4) { if (ceil - floor - 2 >= 3)
                        candidates.add(new TearPatch(a,b,0,0,1,floor+2,ceil-1,kind)); continue; }
                    // Kind 1 is one cell at mid-height at least two cells from the grid edge:
                    // floor 63, ceiling 68 gives y = 63 + max(2, 2) = 65.
                    if (kind == 1) { if (a >= 2 && b >= 2 && a < cw-2 && b < cd-2) {
                        int y = floor + Math.max(2, (ceil-floor)/2);
                        candidates.add(new TearPatch(a,b,0,0,1,y,y,1)); } continue; }
                    // Kinds 2 and 3 start only at the first cell of a run, so each straight
                    // stretch of matching wall is considered once.
                    if (exposedPaper(a - da,b - db,na,nb) && floorCanonical(a-da,b-db) == floor &&
                        ceilingCanonical(a-da,b-db) == ceil) continue;
                    int length=0;
                    while (exposedPaper(a+length*da,b+length*db,na,nb) &&
                        floorCanonical(a+length*da,b+length*db) == floor &&
                        ceilingCanonical(a+length*da,b+length*db) == ceil) length++;
                    // Runs shorter than three cells are skipped; the patch covers the whole
                    // measured run at one height.
                    if (length < 3) continue;
                    int y = floor + Math.max(2, (ceil-floor)/2);
                    candidates.add(new TearPatch(a,b,da,db,length,y,y,kind));
                }
            }
            // Candidates are ordered by normal and then scan order, and the bits from 51 pick one,
            // so a room keeps the same patch between queries.
            if (!candidates.isEmpty()) tearPatch = candidates.get(Math.floorMod(
                variation >>> 51, candidates.size()));
        }
    }
    /**
     * Returns the patch kind at a world position and height, or 0, scanning the run cell by cell
     * in canonical coordinates.
     */
    public int tornWallpaper(int x, int z, int y) {
        initializeTears();
        if (tearPatch == null || x < 0 || z < 0 || x >= width || z >= depth ||
                y < tearPatch.yMin || y > tearPatch.yMax) return 0;
        int a = u(x, z), b = v(x, z);
        for (int k = 0; k < tearPatch.length; k++) {
            if (a == tearPatch.a + k * tearPatch.da && b == tearPatch.b + k * tearPatch.db) return tearPatch.kind;
        }
        return 0;
    }
    /** 0 continuous, 1..4 terminal ends, 5 top-row cap and 6 bottom-row cap. */
    public int tornWallpaperEnd(int x, int z, int y) {
        // Kind 1 patches are single cells and get no end codes.
        int kind = tornWallpaper(x,z,y); if (kind < 2) return 0;
        // Vertical kinds: 5 marks the top row, where the block above is not part of the patch, and
        // 6 the bottom row.
        if (kind >= 4) { if (tornWallpaper(x,z,y+1) != kind) return 5;
            if (tornWallpaper(x,z,y-1) != kind) return 6; return 0; }
        // Horizontal kinds compare world neighbours at the same height: 1 means the run continues
        // only toward +x, 2 only toward -x, 3 only toward +z and 4 only toward -z.
        boolean w = tornWallpaper(x-1,z,y)==kind, e = tornWallpaper(x+1,z,y)==kind;
        boolean n = tornWallpaper(x,z-1,y)==kind, s = tornWallpaper(x,z+1,y)==kind;
        // Only straight ends get caps; corners and branches stay continuous.
        if (e && !w && !n && !s) return 1; if (w && !e && !n && !s) return 2;
        if (s && !n && !w && !e) return 3; if (n && !s && !w && !e) return 4;
        return 0;
    }
    /**
     * Returns the room's one writing motif or null; it depends only on variation, the type's flags
     * and the level door, so hasScribbleBoard(), writing(), boardColumn() and initializeTears()
     * agree on it.
     */
    private String roomWriting() {
        // The level door takes precedence over other writing.
        if (hasLevelDoor()) return "arrow_right";
        // One lit, pit-free room in four gets writing.
        if (!blackout() && !hasPitfalls() && ((variation >>> 5) & 3) == 0) {
            // Indexed by variation >>> 8 mod 7, so the array order is part of the layout:
            // reordering it changes the motif of existing rooms.
            String[] motifs = {"trust_us","run","exit_question","no_exit","window",
                "scribble_board","arrow_left"};
            return motifs[Math.floorMod(variation >>> 8, motifs.length)];
        }
        return null;
    }
    /**
     * True when the chosen motif is the scribble board; such rooms get a board strip and no tear
     * patch.
     */
    public boolean hasScribbleBoard() { return "scribble_board".equals(roomWriting()); }
    /**
     * Writing sits at canonical (11, 1), which initialize() always opens, so in a room with
     * writing exactly one block returns the motif.
     */
    public String writing(int x, int z) {
        return u(x,z)==11 && v(x,z)==1 && cell(x,z)==OPEN ? roomWriting() : null;
    }
    /**
     * The scribble board takes canonical a 10-12 in row b = 1, around the writing cell, and
     * exposedPaper() keeps tears off it.
     */
    public boolean boardColumn(int x, int z) {
        int a=u(x,z), b=v(x,z);
        return hasScribbleBoard() && between(a,10,12) && b == 1;
    }
    /**
     * Damp only in rooms with variation bit 4 set, inside an ellipse around canonical (5, cd - 7):
     * 9a^2 + 4b^2 <= 36 allows |a| <= 2 and |b| <= 3, so a = 1, b = 2 gives 25 and is damp while a
     * = 2, b = 1 gives 40 and is not. Pits are excluded.
     */
    public boolean damp(int x, int z) {
        int a = u(x, z) - 5, b = v(x, z) - cd + 7;
        return cell(x, z) == OPEN && !pit(x, z) && (variation & 16) != 0 && a*a*9 + b*b*4 <= 36;
    }
    /**
     * Finds the room of the given type whose centre is nearest, by squared block distance, to (x,
     * z) among tiles within radius tiles of it, or null when none matches. Every visited tile goes
     * through tile() and so into the shared cache.
     */
    public static RoomPlan nearest(long seed, int x, int z, Type type, int radius) {
        RoomPlan best = null; long distance = Long.MAX_VALUE;
        Set<Long> visited = new HashSet<>();
        int tx = Math.floorDiv(x, SIZE), tz = Math.floorDiv(z, SIZE);
        for (int a = -radius; a <= radius; a++) for (int b = -radius; b <= radius; b++) {
            RoomPlan p = tile(seed, tx + a, tz + b);
            if (p.type != type) continue;
            // A two-tile room shows up under each of its tiles, so the base-tile key skips
            // repeats; tileX fills the high 32 bits and tileZ's low 32 bits the low half, giving
            // distinct keys for distinct bases.
            long key = ((long)p.tileX << 32) ^ (p.tileZ & 0xffffffffL);
            if (!visited.add(key)) continue;
            // long arithmetic keeps the squares from overflowing; on equal distance the first room
            // found stays.
            long dx = (long)p.centerX() - x, dz = (long)p.centerZ() - z, dist = dx*dx + dz*dz;
            if (dist < distance) { distance = dist; best = p; }
        }
        return best;
    }

    /**
     * Room types in a fixed order that matters: tile() builds its pool in this order, and ordinal
     * ranges define the pitfall (98-108), forced-dark (109-119), expanded (120 on), hallway
     * (370-419) and long-hallway (400-419) groups, so inserting a constant shifts them.
     */
    public enum Type {
        /**
         * Ordinals 0-97 have their layouts written out in design(); the third argument is the
         * dotted style that tile() matches against the region.
         */
        OPEN_HALL("open_hall", "Open hall", false), PILLAR_HALL("pillar_hall", "Pillar hall", false), OFFSET_PASSAGES("offset_passages", "Offset passages", false), DOTTED_GALLERY("dotted_gallery", "Dotted gallery", true), DOTTED_OFFICES("dotted_offices", "Dotted office suites", true), DOTTED_CROSS_HALL("dotted_cross_hall", "Dotted cross-hall", true), LONG_GALLERY("long_gallery", "Long gallery", false), COLUMN_FOREST("column_forest", "Column forest", false), RIBBED_HALL("ribbed_hall", "Ribbed hall", false),
        ZIGZAG_PASSAGES("zigzag_passages", "Zigzag passages", false), RING_HALL("ring_hall", "Ring hall", false), RECESSED_BAYS("recessed_bays", "Recessed bays", false), DOUBLE_GALLERY("double_gallery", "Double gallery", false), SCATTERED_PIERS("scattered_piers", "Scattered piers", false), LOW_DIVIDERS("low_dividers", "Low divider hall", false), STAGGERED_OFFICES("staggered_offices", "Staggered offices", false), BROAD_ROTUNDA("broad_rotunda", "Broad diamond rotunda", false), SERVICE_CORRIDORS("service_corridors", "Service corridors", false), EMPTY_CHAMBER("empty_chamber", "Empty chamber", false),
        DOTTED_READING_BAYS("dotted_reading_bays", "Dotted reading bays", true), DOTTED_NARROW_GRID("dotted_narrow_grid", "Dotted narrow grid", true), DOTTED_TWIN_LOBBIES("dotted_twin_lobbies", "Dotted twin lobbies", true), DOTTED_CLOVER_HALL("dotted_clover_hall", "Dotted clover hall", true), DOTTED_DEEP_ALCOVES("dotted_deep_alcoves", "Dotted deep alcoves", true), DOTTED_ISLAND_DESKS("dotted_island_desks", "Dotted island dividers", true), DOTTED_LATTICE_HALL("dotted_lattice_hall", "Dotted lattice hall", true), DOTTED_CRESCENT_PASSAGES("dotted_crescent_passages", "Dotted crescent passages", true), DOTTED_SIDE_CHAMBERS("dotted_side_chambers", "Dotted side chambers", true), DOTTED_GARDEN_PILLARS("dotted_garden_pillars", "Dotted garden pillars", true), DOTTED_BRANCHING_HALL("dotted_branching_hall", "Dotted branching hall", true), DOTTED_ASYMMETRIC_SUITE("dotted_asymmetric_suite", "Dotted asymmetric suite", true), DOTTED_WIDE_VESTIBULE("dotted_wide_vestibule", "Dotted wide vestibule", true),
        ENDLESS_CORRIDOR("endless_corridor", "Endless corridor", false), HAIRPIN_PASSAGE("hairpin_passage", "Hairpin passage", true), SWEEPING_S_HALL("sweeping_s_hall", "Sweeping S-hall", false), HOURGLASS_CORRIDOR("hourglass_corridor", "Hourglass corridor", false), THREE_LANE_SPLIT("three_lane_split", "Three-lane split", true), UNEQUAL_FORK("unequal_fork", "Unequal fork", false), STAGGERED_JUNCTION_CHAIN("staggered_junction_chain", "Staggered junction chain", false), PERIMETER_CORRIDOR("perimeter_corridor", "Perimeter corridor", true), FALSE_ENDING_HALL("false_ending_hall", "False-ending hall", false), ALTERNATING_WIDTH_PASSAGE("alternating_width_passage", "Alternating-width passage", false), WINDOW_SLOT_CORRIDOR("window_slot_corridor", "Window-slot corridor", true), NESTED_CHAMBERS("nested_chambers", "Nested chambers", false), PINWHEEL_SUITE("pinwheel_suite", "Pinwheel suite", false), BROKEN_FIGURE_EIGHT("broken_figure_eight", "Broken figure-eight", true), UNEVEN_ANTECHAMBERS("uneven_antechambers", "Uneven antechambers", false), BACK_TO_BACK_ALCOVES("back_to_back_alcoves", "Back-to-back alcoves", false), HIDDEN_RETURN_SUITE("hidden_return_suite", "Hidden return suite", true), STEPPED_ENFILADE("stepped_enfilade", "Stepped enfilade", false), DISCONNECTED_LOOKING_PAIR("disconnected_looking_pair", "Disconnected-looking pair", false), POCKET_ROOM_CHAIN("pocket_room_chain", "Pocket-room chain", true), DIVIDED_LOBBY("divided_lobby", "Divided lobby", false), CROSS_CONNECTED_SUITES("cross_connected_suites", "Cross-connected suites", false),
        GRAND_EMPTY_HALL("grand_empty_hall", "Grand empty hall", true), OFF_CENTER_MONOLITH("off_center_monolith", "Off-center monolith", false), SUNKEN_CENTRAL_COURT("sunken_central_court", "Sunken central court", false), RAISED_ISLAND_ROOM("raised_island_room", "Raised island room", true), FAN_SHAPED_HALL("fan_shaped_hall", "Fan-shaped hall", false), UNEQUAL_WING_CHAMBER("unequal_wing_chamber", "Unequal-wing chamber", false), DEEP_PERIMETER_BAYS("deep_perimeter_bays", "Deep perimeter bays", true), DIAGONAL_CUT_CHAMBER("diagonal_cut_chamber", "Diagonal-cut chamber", false), SUSPENDED_BEAM_HALL("suspended_beam_hall", "Suspended-beam hall", false), BROKEN_ARCADE("broken_arcade", "Broken arcade", true), VANISHING_SUPPORT_HALL("vanishing_support_hall", "Vanishing-support hall", false), OVERLAPPING_WALL_BLADES("overlapping_wall_blades", "Overlapping wall blades", false), DEEP_THRESHOLD_SUITE("deep_threshold_suite", "Deep-threshold suite", true), ALTERNATING_DOORWAY_HEIGHTS("alternating_doorway_heights", "Alternating doorway heights", false), RECESSED_ENTRANCE_MAZE("recessed_entrance_maze", "Recessed entrance maze", false), WALL_WITHIN_WALL_ROOM("wall_within_wall_room", "Wall-within-wall room", true), BLIND_CORNER_SEQUENCE("blind_corner_sequence", "Blind-corner sequence", false), OFFSET_CROSSROAD("offset_crossroad", "Offset crossroad", false), NARROW_SLOT_ENTRANCE("narrow_slot_entrance", "Narrow-slot entrance", true), PARALLEL_FALSE_FRONTS("parallel_false_fronts", "Parallel false fronts", false), THICK_WALL_BRANCHING("thick_wall_branching", "Thick-wall branching", false), BACK_FACING_EXITS("back_facing_exits", "Back-facing exits", true),
        COMPRESSED_CORRIDOR("compressed_corridor", "Compressed corridor", false), SUDDEN_HEIGHT_CHAMBER("sudden_height_chamber", "Sudden-height chamber", false), DESCENDING_CEILING_HALL("descending_ceiling_hall", "Descending ceiling hall", true), CEILING_TROUGH("ceiling_trough", "Ceiling trough", false), RAISED_CEILING_SPINE("raised_ceiling_spine", "Raised ceiling spine", false), COFFERED_CHAMBER("coffered_chamber", "Coffered chamber", true), LOW_BEAM_CROSSINGS("low_beam_crossings", "Low-beam crossings", false), STEPPED_FLOOR_GALLERY("stepped_floor_gallery", "Stepped-floor gallery", false), SPLIT_LEVEL_SWITCHBACK("split_level_switchback", "Split-level switchback", true), CEILING_ISLAND_ROOM("ceiling_island_room", "Ceiling-island room", false), UNEVEN_HEIGHT_SUITE("uneven_height_suite", "Uneven-height suite", false), MISALIGNED_SUPPORT_ROWS("misaligned_support_rows", "Misaligned support rows", true), PAIRED_WALL_FINS("paired_wall_fins", "Paired wall fins", false), OVERSIZED_FOUNDATION_ROOM("oversized_foundation_room", "Oversized foundation room", false), INCOMPLETE_PARTITION_SKELETON("incomplete_partition_skeleton", "Incomplete partition skeleton", true), CONCENTRIC_BROKEN_WALLS("concentric_broken_walls", "Concentric broken walls", false), OFF_AXIS_LOBBY("off_axis_lobby", "Off-axis lobby", false), UNEQUAL_ARCH_BAYS("unequal_arch_bays", "Unequal arch bays", true), REPEATED_FALSE_CORNERS("repeated_false_corners", "Repeated false corners", false), LONG_BACKED_RECESSES("long_backed_recesses", "Long-backed recesses", false), STRUCTURAL_BOTTLENECK_FIELD("structural_bottleneck_field", "Structural bottleneck field", true), INTERRUPTED_SYMMETRY_ROOM("interrupted_symmetry_room", "Interrupted symmetry room", false),
        /**
         * PITFALL_GRID through DOUBLE_TRENCH_JUNCTION are ordinals 98-108, which the constructor
         * marks as pitfall types.
         */
        PITFALL_GRID("pitfall_grid", "Pitfall grid", false), CENTRAL_ABYSS("central_abyss", "Central abyss", false), SPLIT_FLOOR_CROSSING("split_floor_crossing", "Split-floor crossing", false), STAGGERED_SHAFT_FIELD("staggered_shaft_field", "Staggered shaft field", false), BROKEN_PERIMETER("broken_perimeter", "Broken perimeter", false), LONG_TRENCH_HALL("long_trench_hall", "Long trench hall", false), CROSS_BRIDGE_CHAMBER("cross_bridge_chamber", "Cross-bridge chamber", false), ISLAND_CHAIN("island_chain", "Island chain", false), RECESSED_PIT_BAYS("recessed_pit_bays", "Recessed pit bays", false), DESCENDING_PIT_APPROACH("descending_pit_approach", "Descending pit approach", false), DOUBLE_TRENCH_JUNCTION("double_trench_junction", "Double-trench junction", false),
        /**
         * DEAD_LIGHT_SPINE through DISTANT_LIGHT_CHAMBER are ordinals 109-119, marked dark by the
         * constructor although they pass no blackout argument.
         */
        DEAD_LIGHT_SPINE("dead_light_spine", "Dead-light spine", false), OCCLUDED_CROSSING("occluded_crossing", "Occluded crossing", false), ALTERNATING_SHADOW_CHAMBERS("alternating_shadow_chambers", "Alternating shadow chambers", false), LOW_CEILING_CRAWL_OF_ROOMS("low_ceiling_crawl_of_rooms", "Low-ceiling crawl of rooms", false), BLACKOUT_SUPPORT_CANYON("blackout_support_canyon", "Blackout support canyon", false), DEEP_DEAD_END_GALLERY("deep_dead_end_gallery", "Deep dead-end gallery", false), DARK_HORSESHOE_SUITE("dark_horseshoe_suite", "Dark horseshoe suite", false), MISSING_PANEL_HALL("missing_panel_hall", "Missing-panel hall", false), SHADOW_POCKET_LOBBY("shadow_pocket_lobby", "Shadow-pocket lobby", false), BLACKOUT_TRANSITION_MAZE("blackout_transition_maze", "Blackout transition maze", false), DISTANT_LIGHT_CHAMBER("distant_light_chamber", "Distant-light chamber", false),
        /**
         * From ordinal 120 on, layouts and headroom come from ExpandedRooms through
         * expansionIndex(), which is 0 for this constant.
         */
        DOGLEG_CONCOURSE_NARROW("dogleg_concourse_narrow", "Dogleg concourse — narrow", false),
        DOGLEG_CONCOURSE_WIDE("dogleg_concourse_wide", "Dogleg concourse — wide", false),
        DOGLEG_CONCOURSE_DEEP("dogleg_concourse_deep", "Dogleg concourse — deep", true),
        DOGLEG_CONCOURSE_OFFSET("dogleg_concourse_offset", "Dogleg concourse — offset", false),
        DOGLEG_CONCOURSE_PAIRED("dogleg_concourse_paired", "Dogleg concourse — paired", true),
        DOGLEG_CONCOURSE_SPLIT("dogleg_concourse_split", "Dogleg concourse — split", false),
        DOGLEG_CONCOURSE_STEPPED("dogleg_concourse_stepped", "Dogleg concourse — stepped", false),
        DOGLEG_CONCOURSE_STAGGERED("dogleg_concourse_staggered", "Dogleg concourse — staggered", true),
        DOGLEG_CONCOURSE_RECESSED("dogleg_concourse_recessed", "Dogleg concourse — recessed", false),
        DOGLEG_CONCOURSE_UNEQUAL("dogleg_concourse_unequal", "Dogleg concourse — unequal", true),
        STAGGERED_OFFICE_SHELLS_NARROW("staggered_office_shells_narrow", "Staggered office shells — narrow", false),
        STAGGERED_OFFICE_SHELLS_WIDE("staggered_office_shells_wide", "Staggered office shells — wide", false),
        STAGGERED_OFFICE_SHELLS_DEEP("staggered_office_shells_deep", "Staggered office shells — deep", true),
        STAGGERED_OFFICE_SHELLS_OFFSET("staggered_office_shells_offset", "Staggered office shells — offset", false),
        STAGGERED_OFFICE_SHELLS_PAIRED("staggered_office_shells_paired", "Staggered office shells — paired", true),
        STAGGERED_OFFICE_SHELLS_SPLIT("staggered_office_shells_split", "Staggered office shells — split", false),
        STAGGERED_OFFICE_SHELLS_STEPPED("staggered_office_shells_stepped", "Staggered office shells — stepped", false),
        STAGGERED_OFFICE_SHELLS_STAGGERED("staggered_office_shells_staggered", "Staggered office shells — staggered", true),
        STAGGERED_OFFICE_SHELLS_RECESSED("staggered_office_shells_recessed", "Staggered office shells — recessed", false),
        STAGGERED_OFFICE_SHELLS_UNEQUAL("staggered_office_shells_unequal", "Staggered office shells — unequal", true),
        CHEVRON_SCREEN_GALLERY_NARROW("chevron_screen_gallery_narrow", "Chevron-screen gallery — narrow", false),
        CHEVRON_SCREEN_GALLERY_WIDE("chevron_screen_gallery_wide", "Chevron-screen gallery — wide", false),
        CHEVRON_SCREEN_GALLERY_DEEP("chevron_screen_gallery_deep", "Chevron-screen gallery — deep", true),
        CHEVRON_SCREEN_GALLERY_OFFSET("chevron_screen_gallery_offset", "Chevron-screen gallery — offset", false),
        CHEVRON_SCREEN_GALLERY_PAIRED("chevron_screen_gallery_paired", "Chevron-screen gallery — paired", true),
        CHEVRON_SCREEN_GALLERY_SPLIT("chevron_screen_gallery_split", "Chevron-screen gallery — split", false),
        CHEVRON_SCREEN_GALLERY_STEPPED("chevron_screen_gallery_stepped", "Chevron-screen gallery — stepped", false),
        CHEVRON_SCREEN_GALLERY_STAGGERED("chevron_screen_gallery_staggered", "Chevron-screen gallery — staggered", true),
        CHEVRON_SCREEN_GALLERY_RECESSED("chevron_screen_gallery_recessed", "Chevron-screen gallery — recessed", false),
        CHEVRON_SCREEN_GALLERY_UNEQUAL("chevron_screen_gallery_unequal", "Chevron-screen gallery — unequal", true),
        UNEQUAL_FOUNDATION_ATRIUM_NARROW("unequal_foundation_atrium_narrow", "Unequal-foundation atrium — narrow", false),
        UNEQUAL_FOUNDATION_ATRIUM_WIDE("unequal_foundation_atrium_wide", "Unequal-foundation atrium — wide", false),
        UNEQUAL_FOUNDATION_ATRIUM_DEEP("unequal_foundation_atrium_deep", "Unequal-foundation atrium — deep", true),
        UNEQUAL_FOUNDATION_ATRIUM_OFFSET("unequal_foundation_atrium_offset", "Unequal-foundation atrium — offset", false),
        UNEQUAL_FOUNDATION_ATRIUM_PAIRED("unequal_foundation_atrium_paired", "Unequal-foundation atrium — paired", true),
        UNEQUAL_FOUNDATION_ATRIUM_SPLIT("unequal_foundation_atrium_split", "Unequal-foundation atrium — split", false),
        UNEQUAL_FOUNDATION_ATRIUM_STEPPED("unequal_foundation_atrium_stepped", "Unequal-foundation atrium — stepped", false),
        UNEQUAL_FOUNDATION_ATRIUM_STAGGERED("unequal_foundation_atrium_staggered", "Unequal-foundation atrium — staggered", true),
        UNEQUAL_FOUNDATION_ATRIUM_RECESSED("unequal_foundation_atrium_recessed", "Unequal-foundation atrium — recessed", false),
        UNEQUAL_FOUNDATION_ATRIUM_UNEQUAL("unequal_foundation_atrium_unequal", "Unequal-foundation atrium — unequal", true),
        BROKEN_DIAMOND_COURT_NARROW("broken_diamond_court_narrow", "Broken diamond court — narrow", false),
        BROKEN_DIAMOND_COURT_WIDE("broken_diamond_court_wide", "Broken diamond court — wide", false),
        BROKEN_DIAMOND_COURT_DEEP("broken_diamond_court_deep", "Broken diamond court — deep", true),
        BROKEN_DIAMOND_COURT_OFFSET("broken_diamond_court_offset", "Broken diamond court — offset", false),
        BROKEN_DIAMOND_COURT_PAIRED("broken_diamond_court_paired", "Broken diamond court — paired", true),
        BROKEN_DIAMOND_COURT_SPLIT("broken_diamond_court_split", "Broken diamond court — split", false),
        BROKEN_DIAMOND_COURT_STEPPED("broken_diamond_court_stepped", "Broken diamond court — stepped", false),
        BROKEN_DIAMOND_COURT_STAGGERED("broken_diamond_court_staggered", "Broken diamond court — staggered", true),
        BROKEN_DIAMOND_COURT_RECESSED("broken_diamond_court_recessed", "Broken diamond court — recessed", false),
        BROKEN_DIAMOND_COURT_UNEQUAL("broken_diamond_court_unequal", "Broken diamond court — unequal", true),
        COMB_SPINE_ARCADE_NARROW("comb_spine_arcade_narrow", "Comb-spine arcade — narrow", false),
        COMB_SPINE_ARCADE_WIDE("comb_spine_arcade_wide", "Comb-spine arcade — wide", false),
        COMB_SPINE_ARCADE_DEEP("comb_spine_arcade_deep", "Comb-spine arcade — deep", true),
        COMB_SPINE_ARCADE_OFFSET("comb_spine_arcade_offset", "Comb-spine arcade — offset", false),
        COMB_SPINE_ARCADE_PAIRED("comb_spine_arcade_paired", "Comb-spine arcade — paired", true),
        COMB_SPINE_ARCADE_SPLIT("comb_spine_arcade_split", "Comb-spine arcade — split", false),
        COMB_SPINE_ARCADE_STEPPED("comb_spine_arcade_stepped", "Comb-spine arcade — stepped", false),
        COMB_SPINE_ARCADE_STAGGERED("comb_spine_arcade_staggered", "Comb-spine arcade — staggered", true),
        COMB_SPINE_ARCADE_RECESSED("comb_spine_arcade_recessed", "Comb-spine arcade — recessed", false),
        COMB_SPINE_ARCADE_UNEQUAL("comb_spine_arcade_unequal", "Comb-spine arcade — unequal", true),
        OFFSET_TWIN_COURTYARDS_NARROW("offset_twin_courtyards_narrow", "Offset twin courtyards — narrow", false),
        OFFSET_TWIN_COURTYARDS_WIDE("offset_twin_courtyards_wide", "Offset twin courtyards — wide", false),
        OFFSET_TWIN_COURTYARDS_DEEP("offset_twin_courtyards_deep", "Offset twin courtyards — deep", true),
        OFFSET_TWIN_COURTYARDS_OFFSET("offset_twin_courtyards_offset", "Offset twin courtyards — offset", false),
        OFFSET_TWIN_COURTYARDS_PAIRED("offset_twin_courtyards_paired", "Offset twin courtyards — paired", true),
        OFFSET_TWIN_COURTYARDS_SPLIT("offset_twin_courtyards_split", "Offset twin courtyards — split", false),
        OFFSET_TWIN_COURTYARDS_STEPPED("offset_twin_courtyards_stepped", "Offset twin courtyards — stepped", false),
        OFFSET_TWIN_COURTYARDS_STAGGERED("offset_twin_courtyards_staggered", "Offset twin courtyards — staggered", true),
        OFFSET_TWIN_COURTYARDS_RECESSED("offset_twin_courtyards_recessed", "Offset twin courtyards — recessed", false),
        OFFSET_TWIN_COURTYARDS_UNEQUAL("offset_twin_courtyards_unequal", "Offset twin courtyards — unequal", true),
        DIAGONAL_PIER_BANKS_NARROW("diagonal_pier_banks_narrow", "Diagonal pier banks — narrow", false),
        DIAGONAL_PIER_BANKS_WIDE("diagonal_pier_banks_wide", "Diagonal pier banks — wide", false),
        DIAGONAL_PIER_BANKS_DEEP("diagonal_pier_banks_deep", "Diagonal pier banks — deep", true),
        DIAGONAL_PIER_BANKS_OFFSET("diagonal_pier_banks_offset", "Diagonal pier banks — offset", false),
        DIAGONAL_PIER_BANKS_PAIRED("diagonal_pier_banks_paired", "Diagonal pier banks — paired", true),
        DIAGONAL_PIER_BANKS_SPLIT("diagonal_pier_banks_split", "Diagonal pier banks — split", false),
        DIAGONAL_PIER_BANKS_STEPPED("diagonal_pier_banks_stepped", "Diagonal pier banks — stepped", false),
        DIAGONAL_PIER_BANKS_STAGGERED("diagonal_pier_banks_staggered", "Diagonal pier banks — staggered", true),
        DIAGONAL_PIER_BANKS_RECESSED("diagonal_pier_banks_recessed", "Diagonal pier banks — recessed", false),
        DIAGONAL_PIER_BANKS_UNEQUAL("diagonal_pier_banks_unequal", "Diagonal pier banks — unequal", true),
        SAWTOOTH_RECESS_LOBBY_NARROW("sawtooth_recess_lobby_narrow", "Sawtooth recess lobby — narrow", false),
        SAWTOOTH_RECESS_LOBBY_WIDE("sawtooth_recess_lobby_wide", "Sawtooth recess lobby — wide", false),
        SAWTOOTH_RECESS_LOBBY_DEEP("sawtooth_recess_lobby_deep", "Sawtooth recess lobby — deep", true),
        SAWTOOTH_RECESS_LOBBY_OFFSET("sawtooth_recess_lobby_offset", "Sawtooth recess lobby — offset", false),
        SAWTOOTH_RECESS_LOBBY_PAIRED("sawtooth_recess_lobby_paired", "Sawtooth recess lobby — paired", true),
        SAWTOOTH_RECESS_LOBBY_SPLIT("sawtooth_recess_lobby_split", "Sawtooth recess lobby — split", false),
        SAWTOOTH_RECESS_LOBBY_STEPPED("sawtooth_recess_lobby_stepped", "Sawtooth recess lobby — stepped", false),
        SAWTOOTH_RECESS_LOBBY_STAGGERED("sawtooth_recess_lobby_staggered", "Sawtooth recess lobby — staggered", true),
        SAWTOOTH_RECESS_LOBBY_RECESSED("sawtooth_recess_lobby_recessed", "Sawtooth recess lobby — recessed", false),
        SAWTOOTH_RECESS_LOBBY_UNEQUAL("sawtooth_recess_lobby_unequal", "Sawtooth recess lobby — unequal", true),
        FOLDED_RETURN_CORRIDOR_NARROW("folded_return_corridor_narrow", "Folded return corridor — narrow", false),
        FOLDED_RETURN_CORRIDOR_WIDE("folded_return_corridor_wide", "Folded return corridor — wide", false),
        FOLDED_RETURN_CORRIDOR_DEEP("folded_return_corridor_deep", "Folded return corridor — deep", true),
        FOLDED_RETURN_CORRIDOR_OFFSET("folded_return_corridor_offset", "Folded return corridor — offset", false),
        FOLDED_RETURN_CORRIDOR_PAIRED("folded_return_corridor_paired", "Folded return corridor — paired", true),
        FOLDED_RETURN_CORRIDOR_SPLIT("folded_return_corridor_split", "Folded return corridor — split", false),
        FOLDED_RETURN_CORRIDOR_STEPPED("folded_return_corridor_stepped", "Folded return corridor — stepped", false),
        FOLDED_RETURN_CORRIDOR_STAGGERED("folded_return_corridor_staggered", "Folded return corridor — staggered", true),
        FOLDED_RETURN_CORRIDOR_RECESSED("folded_return_corridor_recessed", "Folded return corridor — recessed", false),
        FOLDED_RETURN_CORRIDOR_UNEQUAL("folded_return_corridor_unequal", "Folded return corridor — unequal", true),
        ALTERNATING_POCKET_WARREN_NARROW("alternating_pocket_warren_narrow", "Alternating pocket warren — narrow", false),
        ALTERNATING_POCKET_WARREN_WIDE("alternating_pocket_warren_wide", "Alternating pocket warren — wide", false),
        ALTERNATING_POCKET_WARREN_DEEP("alternating_pocket_warren_deep", "Alternating pocket warren — deep", true),
        ALTERNATING_POCKET_WARREN_OFFSET("alternating_pocket_warren_offset", "Alternating pocket warren — offset", false),
        ALTERNATING_POCKET_WARREN_PAIRED("alternating_pocket_warren_paired", "Alternating pocket warren — paired", true),
        ALTERNATING_POCKET_WARREN_SPLIT("alternating_pocket_warren_split", "Alternating pocket warren — split", false),
        ALTERNATING_POCKET_WARREN_STEPPED("alternating_pocket_warren_stepped", "Alternating pocket warren — stepped", false),
        ALTERNATING_POCKET_WARREN_STAGGERED("alternating_pocket_warren_staggered", "Alternating pocket warren — staggered", true),
        ALTERNATING_POCKET_WARREN_RECESSED("alternating_pocket_warren_recessed", "Alternating pocket warren — recessed", false),
        ALTERNATING_POCKET_WARREN_UNEQUAL("alternating_pocket_warren_unequal", "Alternating pocket warren — unequal", true),
        FAN_ENTRY_VESTIBULE_NARROW("fan_entry_vestibule_narrow", "Fan-entry vestibule — narrow", false),
        FAN_ENTRY_VESTIBULE_WIDE("fan_entry_vestibule_wide", "Fan-entry vestibule — wide", false),
        FAN_ENTRY_VESTIBULE_DEEP("fan_entry_vestibule_deep", "Fan-entry vestibule — deep", true),
        FAN_ENTRY_VESTIBULE_OFFSET("fan_entry_vestibule_offset", "Fan-entry vestibule — offset", false),
        FAN_ENTRY_VESTIBULE_PAIRED("fan_entry_vestibule_paired", "Fan-entry vestibule — paired", true),
        FAN_ENTRY_VESTIBULE_SPLIT("fan_entry_vestibule_split", "Fan-entry vestibule — split", false),
        FAN_ENTRY_VESTIBULE_STEPPED("fan_entry_vestibule_stepped", "Fan-entry vestibule — stepped", false),
        FAN_ENTRY_VESTIBULE_STAGGERED("fan_entry_vestibule_staggered", "Fan-entry vestibule — staggered", true),
        FAN_ENTRY_VESTIBULE_RECESSED("fan_entry_vestibule_recessed", "Fan-entry vestibule — recessed", false),
        FAN_ENTRY_VESTIBULE_UNEQUAL("fan_entry_vestibule_unequal", "Fan-entry vestibule — unequal", true),
        CRESCENT_PIER_GALLERY_NARROW("crescent_pier_gallery_narrow", "Crescent-pier gallery — narrow", false),
        CRESCENT_PIER_GALLERY_WIDE("crescent_pier_gallery_wide", "Crescent-pier gallery — wide", false),
        CRESCENT_PIER_GALLERY_DEEP("crescent_pier_gallery_deep", "Crescent-pier gallery — deep", true),
        CRESCENT_PIER_GALLERY_OFFSET("crescent_pier_gallery_offset", "Crescent-pier gallery — offset", false),
        CRESCENT_PIER_GALLERY_PAIRED("crescent_pier_gallery_paired", "Crescent-pier gallery — paired", true),
        CRESCENT_PIER_GALLERY_SPLIT("crescent_pier_gallery_split", "Crescent-pier gallery — split", false),
        CRESCENT_PIER_GALLERY_STEPPED("crescent_pier_gallery_stepped", "Crescent-pier gallery — stepped", false),
        CRESCENT_PIER_GALLERY_STAGGERED("crescent_pier_gallery_staggered", "Crescent-pier gallery — staggered", true),
        CRESCENT_PIER_GALLERY_RECESSED("crescent_pier_gallery_recessed", "Crescent-pier gallery — recessed", false),
        CRESCENT_PIER_GALLERY_UNEQUAL("crescent_pier_gallery_unequal", "Crescent-pier gallery — unequal", true),
        THICK_THRESHOLD_SEQUENCE_NARROW("thick_threshold_sequence_narrow", "Thick threshold sequence — narrow", false),
        THICK_THRESHOLD_SEQUENCE_WIDE("thick_threshold_sequence_wide", "Thick threshold sequence — wide", false),
        THICK_THRESHOLD_SEQUENCE_DEEP("thick_threshold_sequence_deep", "Thick threshold sequence — deep", true),
        THICK_THRESHOLD_SEQUENCE_OFFSET("thick_threshold_sequence_offset", "Thick threshold sequence — offset", false),
        THICK_THRESHOLD_SEQUENCE_PAIRED("thick_threshold_sequence_paired", "Thick threshold sequence — paired", true),
        THICK_THRESHOLD_SEQUENCE_SPLIT("thick_threshold_sequence_split", "Thick threshold sequence — split", false),
        THICK_THRESHOLD_SEQUENCE_STEPPED("thick_threshold_sequence_stepped", "Thick threshold sequence — stepped", false),
        THICK_THRESHOLD_SEQUENCE_STAGGERED("thick_threshold_sequence_staggered", "Thick threshold sequence — staggered", true),
        THICK_THRESHOLD_SEQUENCE_RECESSED("thick_threshold_sequence_recessed", "Thick threshold sequence — recessed", false),
        THICK_THRESHOLD_SEQUENCE_UNEQUAL("thick_threshold_sequence_unequal", "Thick threshold sequence — unequal", true),
        NESTED_RETURN_ENCLOSURE_NARROW("nested_return_enclosure_narrow", "Nested return enclosure — narrow", false),
        NESTED_RETURN_ENCLOSURE_WIDE("nested_return_enclosure_wide", "Nested return enclosure — wide", false),
        NESTED_RETURN_ENCLOSURE_DEEP("nested_return_enclosure_deep", "Nested return enclosure — deep", true),
        NESTED_RETURN_ENCLOSURE_OFFSET("nested_return_enclosure_offset", "Nested return enclosure — offset", false),
        NESTED_RETURN_ENCLOSURE_PAIRED("nested_return_enclosure_paired", "Nested return enclosure — paired", true),
        NESTED_RETURN_ENCLOSURE_SPLIT("nested_return_enclosure_split", "Nested return enclosure — split", false),
        NESTED_RETURN_ENCLOSURE_STEPPED("nested_return_enclosure_stepped", "Nested return enclosure — stepped", false),
        NESTED_RETURN_ENCLOSURE_STAGGERED("nested_return_enclosure_staggered", "Nested return enclosure — staggered", true),
        NESTED_RETURN_ENCLOSURE_RECESSED("nested_return_enclosure_recessed", "Nested return enclosure — recessed", false),
        NESTED_RETURN_ENCLOSURE_UNEQUAL("nested_return_enclosure_unequal", "Nested return enclosure — unequal", true),
        /**
         * BLACKOUT_S_VAULT_NARROW through BLACKOUT_FORKED_WARREN_UNEQUAL, ordinals 270-369, pass
         * true for blackout and so are drawn only in dark regions.
         */
        BLACKOUT_S_VAULT_NARROW("blackout_s_vault_narrow", "Blackout S-vault — narrow", false, true),
        BLACKOUT_S_VAULT_WIDE("blackout_s_vault_wide", "Blackout S-vault — wide", false, true),
        BLACKOUT_S_VAULT_DEEP("blackout_s_vault_deep", "Blackout S-vault — deep", true, true),
        BLACKOUT_S_VAULT_OFFSET("blackout_s_vault_offset", "Blackout S-vault — offset", false, true),
        BLACKOUT_S_VAULT_PAIRED("blackout_s_vault_paired", "Blackout S-vault — paired", true, true),
        BLACKOUT_S_VAULT_SPLIT("blackout_s_vault_split", "Blackout S-vault — split", false, true),
        BLACKOUT_S_VAULT_STEPPED("blackout_s_vault_stepped", "Blackout S-vault — stepped", false, true),
        BLACKOUT_S_VAULT_STAGGERED("blackout_s_vault_staggered", "Blackout S-vault — staggered", true, true),
        BLACKOUT_S_VAULT_RECESSED("blackout_s_vault_recessed", "Blackout S-vault — recessed", false, true),
        BLACKOUT_S_VAULT_UNEQUAL("blackout_s_vault_unequal", "Blackout S-vault — unequal", true, true),
        BLACKOUT_BLIND_BAY_SUITE_NARROW("blackout_blind_bay_suite_narrow", "Blackout blind-bay suite — narrow", false, true),
        BLACKOUT_BLIND_BAY_SUITE_WIDE("blackout_blind_bay_suite_wide", "Blackout blind-bay suite — wide", false, true),
        BLACKOUT_BLIND_BAY_SUITE_DEEP("blackout_blind_bay_suite_deep", "Blackout blind-bay suite — deep", true, true),
        BLACKOUT_BLIND_BAY_SUITE_OFFSET("blackout_blind_bay_suite_offset", "Blackout blind-bay suite — offset", false, true),
        BLACKOUT_BLIND_BAY_SUITE_PAIRED("blackout_blind_bay_suite_paired", "Blackout blind-bay suite — paired", true, true),
        BLACKOUT_BLIND_BAY_SUITE_SPLIT("blackout_blind_bay_suite_split", "Blackout blind-bay suite — split", false, true),
        BLACKOUT_BLIND_BAY_SUITE_STEPPED("blackout_blind_bay_suite_stepped", "Blackout blind-bay suite — stepped", false, true),
        BLACKOUT_BLIND_BAY_SUITE_STAGGERED("blackout_blind_bay_suite_staggered", "Blackout blind-bay suite — staggered", true, true),
        BLACKOUT_BLIND_BAY_SUITE_RECESSED("blackout_blind_bay_suite_recessed", "Blackout blind-bay suite — recessed", false, true),
        BLACKOUT_BLIND_BAY_SUITE_UNEQUAL("blackout_blind_bay_suite_unequal", "Blackout blind-bay suite — unequal", true, true),
        BLACKOUT_UNEVEN_PIER_MAZE_NARROW("blackout_uneven_pier_maze_narrow", "Blackout uneven-pier maze — narrow", false, true),
        BLACKOUT_UNEVEN_PIER_MAZE_WIDE("blackout_uneven_pier_maze_wide", "Blackout uneven-pier maze — wide", false, true),
        BLACKOUT_UNEVEN_PIER_MAZE_DEEP("blackout_uneven_pier_maze_deep", "Blackout uneven-pier maze — deep", true, true),
        BLACKOUT_UNEVEN_PIER_MAZE_OFFSET("blackout_uneven_pier_maze_offset", "Blackout uneven-pier maze — offset", false, true),
        BLACKOUT_UNEVEN_PIER_MAZE_PAIRED("blackout_uneven_pier_maze_paired", "Blackout uneven-pier maze — paired", true, true),
        BLACKOUT_UNEVEN_PIER_MAZE_SPLIT("blackout_uneven_pier_maze_split", "Blackout uneven-pier maze — split", false, true),
        BLACKOUT_UNEVEN_PIER_MAZE_STEPPED("blackout_uneven_pier_maze_stepped", "Blackout uneven-pier maze — stepped", false, true),
        BLACKOUT_UNEVEN_PIER_MAZE_STAGGERED("blackout_uneven_pier_maze_staggered", "Blackout uneven-pier maze — staggered", true, true),
        BLACKOUT_UNEVEN_PIER_MAZE_RECESSED("blackout_uneven_pier_maze_recessed", "Blackout uneven-pier maze — recessed", false, true),
        BLACKOUT_UNEVEN_PIER_MAZE_UNEQUAL("blackout_uneven_pier_maze_unequal", "Blackout uneven-pier maze — unequal", true, true),
        BLACKOUT_SERIAL_CHAMBERS_NARROW("blackout_serial_chambers_narrow", "Blackout serial chambers — narrow", false, true),
        BLACKOUT_SERIAL_CHAMBERS_WIDE("blackout_serial_chambers_wide", "Blackout serial chambers — wide", false, true),
        BLACKOUT_SERIAL_CHAMBERS_DEEP("blackout_serial_chambers_deep", "Blackout serial chambers — deep", true, true),
        BLACKOUT_SERIAL_CHAMBERS_OFFSET("blackout_serial_chambers_offset", "Blackout serial chambers — offset", false, true),
        BLACKOUT_SERIAL_CHAMBERS_PAIRED("blackout_serial_chambers_paired", "Blackout serial chambers — paired", true, true),
        BLACKOUT_SERIAL_CHAMBERS_SPLIT("blackout_serial_chambers_split", "Blackout serial chambers — split", false, true),
        BLACKOUT_SERIAL_CHAMBERS_STEPPED("blackout_serial_chambers_stepped", "Blackout serial chambers — stepped", false, true),
        BLACKOUT_SERIAL_CHAMBERS_STAGGERED("blackout_serial_chambers_staggered", "Blackout serial chambers — staggered", true, true),
        BLACKOUT_SERIAL_CHAMBERS_RECESSED("blackout_serial_chambers_recessed", "Blackout serial chambers — recessed", false, true),
        BLACKOUT_SERIAL_CHAMBERS_UNEQUAL("blackout_serial_chambers_unequal", "Blackout serial chambers — unequal", true, true),
        BLACKOUT_DOUBLE_DIAMOND_NARROW("blackout_double_diamond_narrow", "Blackout double-diamond chamber — narrow", false, true),
        BLACKOUT_DOUBLE_DIAMOND_WIDE("blackout_double_diamond_wide", "Blackout double-diamond chamber — wide", false, true),
        BLACKOUT_DOUBLE_DIAMOND_DEEP("blackout_double_diamond_deep", "Blackout double-diamond chamber — deep", true, true),
        BLACKOUT_DOUBLE_DIAMOND_OFFSET("blackout_double_diamond_offset", "Blackout double-diamond chamber — offset", false, true),
        BLACKOUT_DOUBLE_DIAMOND_PAIRED("blackout_double_diamond_paired", "Blackout double-diamond chamber — paired", true, true),
        BLACKOUT_DOUBLE_DIAMOND_SPLIT("blackout_double_diamond_split", "Blackout double-diamond chamber — split", false, true),
        BLACKOUT_DOUBLE_DIAMOND_STEPPED("blackout_double_diamond_stepped", "Blackout double-diamond chamber — stepped", false, true),
        BLACKOUT_DOUBLE_DIAMOND_STAGGERED("blackout_double_diamond_staggered", "Blackout double-diamond chamber — staggered", true, true),
        BLACKOUT_DOUBLE_DIAMOND_RECESSED("blackout_double_diamond_recessed", "Blackout double-diamond chamber — recessed", false, true),
        BLACKOUT_DOUBLE_DIAMOND_UNEQUAL("blackout_double_diamond_unequal", "Blackout double-diamond chamber — unequal", true, true),
        BLACKOUT_BROKEN_OVALS_NARROW("blackout_broken_ovals_narrow", "Blackout broken ovals narrow", false, true),
        BLACKOUT_BROKEN_OVALS_WIDE("blackout_broken_ovals_wide", "Blackout broken ovals wide", false, true),
        BLACKOUT_BROKEN_OVALS_DEEP("blackout_broken_ovals_deep", "Blackout broken ovals deep", true, true),
        BLACKOUT_BROKEN_OVALS_OFFSET("blackout_broken_ovals_offset", "Blackout broken ovals offset", false, true),
        BLACKOUT_BROKEN_OVALS_PAIRED("blackout_broken_ovals_paired", "Blackout broken ovals paired", true, true),
        BLACKOUT_BROKEN_OVALS_SPLIT("blackout_broken_ovals_split", "Blackout broken ovals split", false, true),
        BLACKOUT_BROKEN_OVALS_STEPPED("blackout_broken_ovals_stepped", "Blackout broken ovals stepped", false, true),
        BLACKOUT_BROKEN_OVALS_STAGGERED("blackout_broken_ovals_staggered", "Blackout broken ovals staggered", true, true),
        BLACKOUT_BROKEN_OVALS_RECESSED("blackout_broken_ovals_recessed", "Blackout broken ovals recessed", false, true),
        BLACKOUT_BROKEN_OVALS_UNEQUAL("blackout_broken_ovals_unequal", "Blackout broken ovals unequal", false, true),
        BLACKOUT_OFFSET_BUNKERS_NARROW("blackout_offset_bunkers_narrow", "Blackout offset bunkers narrow", false, true),
        BLACKOUT_OFFSET_BUNKERS_WIDE("blackout_offset_bunkers_wide", "Blackout offset bunkers wide", false, true),
        BLACKOUT_OFFSET_BUNKERS_DEEP("blackout_offset_bunkers_deep", "Blackout offset bunkers deep", true, true),
        BLACKOUT_OFFSET_BUNKERS_OFFSET("blackout_offset_bunkers_offset", "Blackout offset bunkers offset", false, true),
        BLACKOUT_OFFSET_BUNKERS_PAIRED("blackout_offset_bunkers_paired", "Blackout offset bunkers paired", true, true),
        BLACKOUT_OFFSET_BUNKERS_SPLIT("blackout_offset_bunkers_split", "Blackout offset bunkers split", false, true),
        BLACKOUT_OFFSET_BUNKERS_STEPPED("blackout_offset_bunkers_stepped", "Blackout offset bunkers stepped", false, true),
        BLACKOUT_OFFSET_BUNKERS_STAGGERED("blackout_offset_bunkers_staggered", "Blackout offset bunkers staggered", true, true),
        BLACKOUT_OFFSET_BUNKERS_RECESSED("blackout_offset_bunkers_recessed", "Blackout offset bunkers recessed", false, true),
        BLACKOUT_OFFSET_BUNKERS_UNEQUAL("blackout_offset_bunkers_unequal", "Blackout offset bunkers unequal", false, true),
        BLACKOUT_KNIFE_SCREENS_NARROW("blackout_knife_screens_narrow", "Blackout knife screens narrow", false, true),
        BLACKOUT_KNIFE_SCREENS_WIDE("blackout_knife_screens_wide", "Blackout knife screens wide", false, true),
        BLACKOUT_KNIFE_SCREENS_DEEP("blackout_knife_screens_deep", "Blackout knife screens deep", true, true),
        BLACKOUT_KNIFE_SCREENS_OFFSET("blackout_knife_screens_offset", "Blackout knife screens offset", false, true),
        BLACKOUT_KNIFE_SCREENS_PAIRED("blackout_knife_screens_paired", "Blackout knife screens paired", true, true),
        BLACKOUT_KNIFE_SCREENS_SPLIT("blackout_knife_screens_split", "Blackout knife screens split", false, true),
        BLACKOUT_KNIFE_SCREENS_STEPPED("blackout_knife_screens_stepped", "Blackout knife screens stepped", false, true),
        BLACKOUT_KNIFE_SCREENS_STAGGERED("blackout_knife_screens_staggered", "Blackout knife screens staggered", true, true),
        BLACKOUT_KNIFE_SCREENS_RECESSED("blackout_knife_screens_recessed", "Blackout knife screens recessed", false, true),
        BLACKOUT_KNIFE_SCREENS_UNEQUAL("blackout_knife_screens_unequal", "Blackout knife screens unequal", false, true),
        BLACKOUT_SUNKEN_COURTS_NARROW("blackout_sunken_courts_narrow", "Blackout sunken courts narrow", false, true),
        BLACKOUT_SUNKEN_COURTS_WIDE("blackout_sunken_courts_wide", "Blackout sunken courts wide", false, true),
        BLACKOUT_SUNKEN_COURTS_DEEP("blackout_sunken_courts_deep", "Blackout sunken courts deep", true, true),
        BLACKOUT_SUNKEN_COURTS_OFFSET("blackout_sunken_courts_offset", "Blackout sunken courts offset", false, true),
        BLACKOUT_SUNKEN_COURTS_PAIRED("blackout_sunken_courts_paired", "Blackout sunken courts paired", true, true),
        BLACKOUT_SUNKEN_COURTS_SPLIT("blackout_sunken_courts_split", "Blackout sunken courts split", false, true),
        BLACKOUT_SUNKEN_COURTS_STEPPED("blackout_sunken_courts_stepped", "Blackout sunken courts stepped", false, true),
        BLACKOUT_SUNKEN_COURTS_STAGGERED("blackout_sunken_courts_staggered", "Blackout sunken courts staggered", true, true),
        BLACKOUT_SUNKEN_COURTS_RECESSED("blackout_sunken_courts_recessed", "Blackout sunken courts recessed", false, true),
        BLACKOUT_SUNKEN_COURTS_UNEQUAL("blackout_sunken_courts_unequal", "Blackout sunken courts unequal", false, true),
        BLACKOUT_FORKED_WARREN_NARROW("blackout_forked_warren_narrow", "Blackout forked warren narrow", false, true),
        BLACKOUT_FORKED_WARREN_WIDE("blackout_forked_warren_wide", "Blackout forked warren wide", false, true),
        BLACKOUT_FORKED_WARREN_DEEP("blackout_forked_warren_deep", "Blackout forked warren deep", true, true),
        BLACKOUT_FORKED_WARREN_OFFSET("blackout_forked_warren_offset", "Blackout forked warren offset", false, true),
        BLACKOUT_FORKED_WARREN_PAIRED("blackout_forked_warren_paired", "Blackout forked warren paired", true, true),
        BLACKOUT_FORKED_WARREN_SPLIT("blackout_forked_warren_split", "Blackout forked warren split", false, true),
        BLACKOUT_FORKED_WARREN_STEPPED("blackout_forked_warren_stepped", "Blackout forked warren stepped", false, true),
        BLACKOUT_FORKED_WARREN_STAGGERED("blackout_forked_warren_staggered", "Blackout forked warren staggered", true, true),
        BLACKOUT_FORKED_WARREN_RECESSED("blackout_forked_warren_recessed", "Blackout forked warren recessed", false, true),
        BLACKOUT_FORKED_WARREN_UNEQUAL("blackout_forked_warren_unequal", "Blackout forked warren unequal", false, true),
        /**
         * Ordinals 370-419, HALLWAY_RETURN_BAYS_NARROW through LONG_HALLWAY_SIDE_SUITES_UNEQUAL,
         * answer true to hallway().
         */
        HALLWAY_RETURN_BAYS_NARROW("hallway_return_bays_narrow", "Hallway return bays narrow", false),
        HALLWAY_RETURN_BAYS_WIDE("hallway_return_bays_wide", "Hallway return bays wide", false),
        HALLWAY_RETURN_BAYS_DEEP("hallway_return_bays_deep", "Hallway return bays deep", true),
        HALLWAY_RETURN_BAYS_OFFSET("hallway_return_bays_offset", "Hallway return bays offset", false),
        HALLWAY_RETURN_BAYS_PAIRED("hallway_return_bays_paired", "Hallway return bays paired", true),
        HALLWAY_RETURN_BAYS_SPLIT("hallway_return_bays_split", "Hallway return bays split", false),
        HALLWAY_RETURN_BAYS_STEPPED("hallway_return_bays_stepped", "Hallway return bays stepped", false),
        HALLWAY_RETURN_BAYS_STAGGERED("hallway_return_bays_staggered", "Hallway return bays staggered", true),
        HALLWAY_RETURN_BAYS_RECESSED("hallway_return_bays_recessed", "Hallway return bays recessed", false),
        HALLWAY_RETURN_BAYS_UNEQUAL("hallway_return_bays_unequal", "Hallway return bays unequal", false),
        HALLWAY_SWITCHBACK_NARROW("hallway_switchback_narrow", "Hallway switchback narrow", false),
        HALLWAY_SWITCHBACK_WIDE("hallway_switchback_wide", "Hallway switchback wide", false),
        HALLWAY_SWITCHBACK_DEEP("hallway_switchback_deep", "Hallway switchback deep", true),
        HALLWAY_SWITCHBACK_OFFSET("hallway_switchback_offset", "Hallway switchback offset", false),
        HALLWAY_SWITCHBACK_PAIRED("hallway_switchback_paired", "Hallway switchback paired", true),
        HALLWAY_SWITCHBACK_SPLIT("hallway_switchback_split", "Hallway switchback split", false),
        HALLWAY_SWITCHBACK_STEPPED("hallway_switchback_stepped", "Hallway switchback stepped", false),
        HALLWAY_SWITCHBACK_STAGGERED("hallway_switchback_staggered", "Hallway switchback staggered", true),
        HALLWAY_SWITCHBACK_RECESSED("hallway_switchback_recessed", "Hallway switchback recessed", false),
        HALLWAY_SWITCHBACK_UNEQUAL("hallway_switchback_unequal", "Hallway switchback unequal", false),
        HALLWAY_PARALLEL_LINKS_NARROW("hallway_parallel_links_narrow", "Hallway parallel links narrow", false),
        HALLWAY_PARALLEL_LINKS_WIDE("hallway_parallel_links_wide", "Hallway parallel links wide", false),
        HALLWAY_PARALLEL_LINKS_DEEP("hallway_parallel_links_deep", "Hallway parallel links deep", true),
        HALLWAY_PARALLEL_LINKS_OFFSET("hallway_parallel_links_offset", "Hallway parallel links offset", false),
        HALLWAY_PARALLEL_LINKS_PAIRED("hallway_parallel_links_paired", "Hallway parallel links paired", true),
        HALLWAY_PARALLEL_LINKS_SPLIT("hallway_parallel_links_split", "Hallway parallel links split", false),
        HALLWAY_PARALLEL_LINKS_STEPPED("hallway_parallel_links_stepped", "Hallway parallel links stepped", false),
        HALLWAY_PARALLEL_LINKS_STAGGERED("hallway_parallel_links_staggered", "Hallway parallel links staggered", true),
        HALLWAY_PARALLEL_LINKS_RECESSED("hallway_parallel_links_recessed", "Hallway parallel links recessed", false),
        HALLWAY_PARALLEL_LINKS_UNEQUAL("hallway_parallel_links_unequal", "Hallway parallel links unequal", false),
        /**
         * Ordinals 400-419 are long hallways: tile() gives them only rooms with a 64-block side
         * and turns that put their canonical x on it.
         */
        LONG_HALLWAY_THRESHOLDS_NARROW("long_hallway_thresholds_narrow", "Long hallway thresholds narrow", false),
        LONG_HALLWAY_THRESHOLDS_WIDE("long_hallway_thresholds_wide", "Long hallway thresholds wide", false),
        LONG_HALLWAY_THRESHOLDS_DEEP("long_hallway_thresholds_deep", "Long hallway thresholds deep", true),
        LONG_HALLWAY_THRESHOLDS_OFFSET("long_hallway_thresholds_offset", "Long hallway thresholds offset", false),
        LONG_HALLWAY_THRESHOLDS_PAIRED("long_hallway_thresholds_paired", "Long hallway thresholds paired", true),
        LONG_HALLWAY_THRESHOLDS_SPLIT("long_hallway_thresholds_split", "Long hallway thresholds split", false),
        LONG_HALLWAY_THRESHOLDS_STEPPED("long_hallway_thresholds_stepped", "Long hallway thresholds stepped", false),
        LONG_HALLWAY_THRESHOLDS_STAGGERED("long_hallway_thresholds_staggered", "Long hallway thresholds staggered", true),
        LONG_HALLWAY_THRESHOLDS_RECESSED("long_hallway_thresholds_recessed", "Long hallway thresholds recessed", false),
        LONG_HALLWAY_THRESHOLDS_UNEQUAL("long_hallway_thresholds_unequal", "Long hallway thresholds unequal", false),
        LONG_HALLWAY_SIDE_SUITES_NARROW("long_hallway_side_suites_narrow", "Long hallway side suites narrow", false),
        LONG_HALLWAY_SIDE_SUITES_WIDE("long_hallway_side_suites_wide", "Long hallway side suites wide", false),
        LONG_HALLWAY_SIDE_SUITES_DEEP("long_hallway_side_suites_deep", "Long hallway side suites deep", true),
        LONG_HALLWAY_SIDE_SUITES_OFFSET("long_hallway_side_suites_offset", "Long hallway side suites offset", false),
        LONG_HALLWAY_SIDE_SUITES_PAIRED("long_hallway_side_suites_paired", "Long hallway side suites paired", true),
        LONG_HALLWAY_SIDE_SUITES_SPLIT("long_hallway_side_suites_split", "Long hallway side suites split", false),
        LONG_HALLWAY_SIDE_SUITES_STEPPED("long_hallway_side_suites_stepped", "Long hallway side suites stepped", false),
        LONG_HALLWAY_SIDE_SUITES_STAGGERED("long_hallway_side_suites_staggered", "Long hallway side suites staggered", true),
        LONG_HALLWAY_SIDE_SUITES_RECESSED("long_hallway_side_suites_recessed", "Long hallway side suites recessed", false),
        LONG_HALLWAY_SIDE_SUITES_UNEQUAL("long_hallway_side_suites_unequal", "Long hallway side suites unequal", false),
        REGULAR_ISOLATED_RECEPTION_NARROW("regular_isolated_reception_narrow", "Regular isolated reception narrow", false),
        REGULAR_ISOLATED_RECEPTION_WIDE("regular_isolated_reception_wide", "Regular isolated reception wide", false),
        REGULAR_ISOLATED_RECEPTION_DEEP("regular_isolated_reception_deep", "Regular isolated reception deep", true),
        REGULAR_ISOLATED_RECEPTION_OFFSET("regular_isolated_reception_offset", "Regular isolated reception offset", false),
        REGULAR_ISOLATED_RECEPTION_PAIRED("regular_isolated_reception_paired", "Regular isolated reception paired", true),
        REGULAR_ISOLATED_RECEPTION_SPLIT("regular_isolated_reception_split", "Regular isolated reception split", false),
        REGULAR_ISOLATED_RECEPTION_STEPPED("regular_isolated_reception_stepped", "Regular isolated reception stepped", false),
        REGULAR_ISOLATED_RECEPTION_STAGGERED("regular_isolated_reception_staggered", "Regular isolated reception staggered", true),
        REGULAR_ISOLATED_RECEPTION_RECESSED("regular_isolated_reception_recessed", "Regular isolated reception recessed", false),
        REGULAR_ISOLATED_RECEPTION_UNEQUAL("regular_isolated_reception_unequal", "Regular isolated reception unequal", false),
        REGULAR_STEPPED_QUADRANTS_NARROW("regular_stepped_quadrants_narrow", "Regular stepped quadrants narrow", false),
        REGULAR_STEPPED_QUADRANTS_WIDE("regular_stepped_quadrants_wide", "Regular stepped quadrants wide", false),
        REGULAR_STEPPED_QUADRANTS_DEEP("regular_stepped_quadrants_deep", "Regular stepped quadrants deep", true),
        REGULAR_STEPPED_QUADRANTS_OFFSET("regular_stepped_quadrants_offset", "Regular stepped quadrants offset", false),
        REGULAR_STEPPED_QUADRANTS_PAIRED("regular_stepped_quadrants_paired", "Regular stepped quadrants paired", true),
        REGULAR_STEPPED_QUADRANTS_SPLIT("regular_stepped_quadrants_split", "Regular stepped quadrants split", false),
        REGULAR_STEPPED_QUADRANTS_STEPPED("regular_stepped_quadrants_stepped", "Regular stepped quadrants stepped", false),
        REGULAR_STEPPED_QUADRANTS_STAGGERED("regular_stepped_quadrants_staggered", "Regular stepped quadrants staggered", true),
        REGULAR_STEPPED_QUADRANTS_RECESSED("regular_stepped_quadrants_recessed", "Regular stepped quadrants recessed", false),
        REGULAR_STEPPED_QUADRANTS_UNEQUAL("regular_stepped_quadrants_unequal", "Regular stepped quadrants unequal", false),
        REGULAR_PERFORATED_GALLERIES_NARROW("regular_perforated_galleries_narrow", "Regular perforated galleries narrow", false),
        REGULAR_PERFORATED_GALLERIES_WIDE("regular_perforated_galleries_wide", "Regular perforated galleries wide", false),
        REGULAR_PERFORATED_GALLERIES_DEEP("regular_perforated_galleries_deep", "Regular perforated galleries deep", true),
        REGULAR_PERFORATED_GALLERIES_OFFSET("regular_perforated_galleries_offset", "Regular perforated galleries offset", false),
        REGULAR_PERFORATED_GALLERIES_PAIRED("regular_perforated_galleries_paired", "Regular perforated galleries paired", true),
        REGULAR_PERFORATED_GALLERIES_SPLIT("regular_perforated_galleries_split", "Regular perforated galleries split", false),
        REGULAR_PERFORATED_GALLERIES_STEPPED("regular_perforated_galleries_stepped", "Regular perforated galleries stepped", false),
        REGULAR_PERFORATED_GALLERIES_STAGGERED("regular_perforated_galleries_staggered", "Regular perforated galleries staggered", true),
        REGULAR_PERFORATED_GALLERIES_RECESSED("regular_perforated_galleries_recessed", "Regular perforated galleries recessed", false),
        REGULAR_PERFORATED_GALLERIES_UNEQUAL("regular_perforated_galleries_unequal", "Regular perforated galleries unequal", false),
        GENERIC_STAGGERED_SCREEN_BANKS_01("generic_staggered_screen_banks_01", "Staggered screen banks 1", false),
        GENERIC_STAGGERED_SCREEN_BANKS_02("generic_staggered_screen_banks_02", "Staggered screen banks 2", false),
        GENERIC_STAGGERED_SCREEN_BANKS_03("generic_staggered_screen_banks_03", "Staggered screen banks 3", true),
        GENERIC_STAGGERED_SCREEN_BANKS_04("generic_staggered_screen_banks_04", "Staggered screen banks 4", false),
        GENERIC_STAGGERED_SCREEN_BANKS_05("generic_staggered_screen_banks_05", "Staggered screen banks 5", true),
        GENERIC_STAGGERED_SCREEN_BANKS_06("generic_staggered_screen_banks_06", "Staggered screen banks 6", false),
        GENERIC_STAGGERED_SCREEN_BANKS_07("generic_staggered_screen_banks_07", "Staggered screen banks 7", false),
        GENERIC_STAGGERED_SCREEN_BANKS_08("generic_staggered_screen_banks_08", "Staggered screen banks 8", true),
        GENERIC_STAGGERED_SCREEN_BANKS_09("generic_staggered_screen_banks_09", "Staggered screen banks 9", false),
        GENERIC_STAGGERED_SCREEN_BANKS_10("generic_staggered_screen_banks_10", "Staggered screen banks 10", false),
        GENERIC_UNEQUAL_COLUMN_FIELD_01("generic_unequal_column_field_01", "Unequal column field 1", false),
        GENERIC_UNEQUAL_COLUMN_FIELD_02("generic_unequal_column_field_02", "Unequal column field 2", false),
        GENERIC_UNEQUAL_COLUMN_FIELD_03("generic_unequal_column_field_03", "Unequal column field 3", true),
        GENERIC_UNEQUAL_COLUMN_FIELD_04("generic_unequal_column_field_04", "Unequal column field 4", false),
        GENERIC_UNEQUAL_COLUMN_FIELD_05("generic_unequal_column_field_05", "Unequal column field 5", true),
        GENERIC_UNEQUAL_COLUMN_FIELD_06("generic_unequal_column_field_06", "Unequal column field 6", false),
        GENERIC_UNEQUAL_COLUMN_FIELD_07("generic_unequal_column_field_07", "Unequal column field 7", false),
        GENERIC_UNEQUAL_COLUMN_FIELD_08("generic_unequal_column_field_08", "Unequal column field 8", true),
        GENERIC_UNEQUAL_COLUMN_FIELD_09("generic_unequal_column_field_09", "Unequal column field 9", false),
        GENERIC_UNEQUAL_COLUMN_FIELD_10("generic_unequal_column_field_10", "Unequal column field 10", false),
        GENERIC_OPEN_OFFICE_ENCLOSURES_01("generic_open_office_enclosures_01", "Open office enclosures 1", false),
        GENERIC_OPEN_OFFICE_ENCLOSURES_02("generic_open_office_enclosures_02", "Open office enclosures 2", false),
        GENERIC_OPEN_OFFICE_ENCLOSURES_03("generic_open_office_enclosures_03", "Open office enclosures 3", true),
        GENERIC_OPEN_OFFICE_ENCLOSURES_04("generic_open_office_enclosures_04", "Open office enclosures 4", false),
        GENERIC_OPEN_OFFICE_ENCLOSURES_05("generic_open_office_enclosures_05", "Open office enclosures 5", true),
        GENERIC_OPEN_OFFICE_ENCLOSURES_06("generic_open_office_enclosures_06", "Open office enclosures 6", false),
        GENERIC_OPEN_OFFICE_ENCLOSURES_07("generic_open_office_enclosures_07", "Open office enclosures 7", false),
        GENERIC_OPEN_OFFICE_ENCLOSURES_08("generic_open_office_enclosures_08", "Open office enclosures 8", true),
        GENERIC_OPEN_OFFICE_ENCLOSURES_09("generic_open_office_enclosures_09", "Open office enclosures 9", false),
        GENERIC_OPEN_OFFICE_ENCLOSURES_10("generic_open_office_enclosures_10", "Open office enclosures 10", false),
        GENERIC_PARTITION_RIBBONS_01("generic_partition_ribbons_01", "Partition ribbons 1", false),
        GENERIC_PARTITION_RIBBONS_02("generic_partition_ribbons_02", "Partition ribbons 2", false),
        GENERIC_PARTITION_RIBBONS_03("generic_partition_ribbons_03", "Partition ribbons 3", true),
        GENERIC_PARTITION_RIBBONS_04("generic_partition_ribbons_04", "Partition ribbons 4", false),
        GENERIC_PARTITION_RIBBONS_05("generic_partition_ribbons_05", "Partition ribbons 5", true),
        GENERIC_PARTITION_RIBBONS_06("generic_partition_ribbons_06", "Partition ribbons 6", false),
        GENERIC_PARTITION_RIBBONS_07("generic_partition_ribbons_07", "Partition ribbons 7", false),
        GENERIC_PARTITION_RIBBONS_08("generic_partition_ribbons_08", "Partition ribbons 8", true),
        GENERIC_PARTITION_RIBBONS_09("generic_partition_ribbons_09", "Partition ribbons 9", false),
        GENERIC_PARTITION_RIBBONS_10("generic_partition_ribbons_10", "Partition ribbons 10", false),
        GENERIC_OPEN_RECEPTION_COURTS_01("generic_open_reception_courts_01", "Open reception courts 1", false),
        GENERIC_OPEN_RECEPTION_COURTS_02("generic_open_reception_courts_02", "Open reception courts 2", false),
        GENERIC_OPEN_RECEPTION_COURTS_03("generic_open_reception_courts_03", "Open reception courts 3", true),
        GENERIC_OPEN_RECEPTION_COURTS_04("generic_open_reception_courts_04", "Open reception courts 4", false),
        GENERIC_OPEN_RECEPTION_COURTS_05("generic_open_reception_courts_05", "Open reception courts 5", true),
        GENERIC_OPEN_RECEPTION_COURTS_06("generic_open_reception_courts_06", "Open reception courts 6", false),
        GENERIC_OPEN_RECEPTION_COURTS_07("generic_open_reception_courts_07", "Open reception courts 7", false),
        GENERIC_OPEN_RECEPTION_COURTS_08("generic_open_reception_courts_08", "Open reception courts 8", true),
        GENERIC_OPEN_RECEPTION_COURTS_09("generic_open_reception_courts_09", "Open reception courts 9", false),
        GENERIC_OPEN_RECEPTION_COURTS_10("generic_open_reception_courts_10", "Open reception courts 10", false),
        GENERIC_NOTCHED_WALL_ISLANDS_01("generic_notched_wall_islands_01", "Notched wall islands 1", false),
        GENERIC_NOTCHED_WALL_ISLANDS_02("generic_notched_wall_islands_02", "Notched wall islands 2", false),
        GENERIC_NOTCHED_WALL_ISLANDS_03("generic_notched_wall_islands_03", "Notched wall islands 3", true),
        GENERIC_NOTCHED_WALL_ISLANDS_04("generic_notched_wall_islands_04", "Notched wall islands 4", false),
        GENERIC_NOTCHED_WALL_ISLANDS_05("generic_notched_wall_islands_05", "Notched wall islands 5", true),
        GENERIC_NOTCHED_WALL_ISLANDS_06("generic_notched_wall_islands_06", "Notched wall islands 6", false),
        GENERIC_NOTCHED_WALL_ISLANDS_07("generic_notched_wall_islands_07", "Notched wall islands 7", false),
        GENERIC_NOTCHED_WALL_ISLANDS_08("generic_notched_wall_islands_08", "Notched wall islands 8", true),
        GENERIC_NOTCHED_WALL_ISLANDS_09("generic_notched_wall_islands_09", "Notched wall islands 9", false),
        GENERIC_NOTCHED_WALL_ISLANDS_10("generic_notched_wall_islands_10", "Notched wall islands 10", false),
        GENERIC_PAIRED_MASONRY_PIERS_01("generic_paired_masonry_piers_01", "Paired masonry piers 1", false),
        GENERIC_PAIRED_MASONRY_PIERS_02("generic_paired_masonry_piers_02", "Paired masonry piers 2", false),
        GENERIC_PAIRED_MASONRY_PIERS_03("generic_paired_masonry_piers_03", "Paired masonry piers 3", true),
        GENERIC_PAIRED_MASONRY_PIERS_04("generic_paired_masonry_piers_04", "Paired masonry piers 4", false),
        GENERIC_PAIRED_MASONRY_PIERS_05("generic_paired_masonry_piers_05", "Paired masonry piers 5", true),
        GENERIC_PAIRED_MASONRY_PIERS_06("generic_paired_masonry_piers_06", "Paired masonry piers 6", false),
        GENERIC_PAIRED_MASONRY_PIERS_07("generic_paired_masonry_piers_07", "Paired masonry piers 7", false),
        GENERIC_PAIRED_MASONRY_PIERS_08("generic_paired_masonry_piers_08", "Paired masonry piers 8", true),
        GENERIC_PAIRED_MASONRY_PIERS_09("generic_paired_masonry_piers_09", "Paired masonry piers 9", false),
        GENERIC_PAIRED_MASONRY_PIERS_10("generic_paired_masonry_piers_10", "Paired masonry piers 10", false),
        GENERIC_U_SCREEN_CLUSTERS_01("generic_u_screen_clusters_01", "U screen clusters 1", false),
        GENERIC_U_SCREEN_CLUSTERS_02("generic_u_screen_clusters_02", "U screen clusters 2", false),
        GENERIC_U_SCREEN_CLUSTERS_03("generic_u_screen_clusters_03", "U screen clusters 3", true),
        GENERIC_U_SCREEN_CLUSTERS_04("generic_u_screen_clusters_04", "U screen clusters 4", false),
        GENERIC_U_SCREEN_CLUSTERS_05("generic_u_screen_clusters_05", "U screen clusters 5", true),
        GENERIC_U_SCREEN_CLUSTERS_06("generic_u_screen_clusters_06", "U screen clusters 6", false),
        GENERIC_U_SCREEN_CLUSTERS_07("generic_u_screen_clusters_07", "U screen clusters 7", false),
        GENERIC_U_SCREEN_CLUSTERS_08("generic_u_screen_clusters_08", "U screen clusters 8", true),
        GENERIC_U_SCREEN_CLUSTERS_09("generic_u_screen_clusters_09", "U screen clusters 9", false),
        GENERIC_U_SCREEN_CLUSTERS_10("generic_u_screen_clusters_10", "U screen clusters 10", false),
        GENERIC_L_PRIVACY_SCREENS_01("generic_l_privacy_screens_01", "L privacy screens 1", false),
        GENERIC_L_PRIVACY_SCREENS_02("generic_l_privacy_screens_02", "L privacy screens 2", false),
        GENERIC_L_PRIVACY_SCREENS_03("generic_l_privacy_screens_03", "L privacy screens 3", true),
        GENERIC_L_PRIVACY_SCREENS_04("generic_l_privacy_screens_04", "L privacy screens 4", false),
        GENERIC_L_PRIVACY_SCREENS_05("generic_l_privacy_screens_05", "L privacy screens 5", true),
        GENERIC_L_PRIVACY_SCREENS_06("generic_l_privacy_screens_06", "L privacy screens 6", false),
        GENERIC_L_PRIVACY_SCREENS_07("generic_l_privacy_screens_07", "L privacy screens 7", false),
        GENERIC_L_PRIVACY_SCREENS_08("generic_l_privacy_screens_08", "L privacy screens 8", true),
        GENERIC_L_PRIVACY_SCREENS_09("generic_l_privacy_screens_09", "L privacy screens 9", false),
        GENERIC_L_PRIVACY_SCREENS_10("generic_l_privacy_screens_10", "L privacy screens 10", false),
        GENERIC_SHALLOW_WINGS_01("generic_shallow_wings_01", "Shallow wings 1", false),
        GENERIC_SHALLOW_WINGS_02("generic_shallow_wings_02", "Shallow wings 2", false),
        GENERIC_SHALLOW_WINGS_03("generic_shallow_wings_03", "Shallow wings 3", true),
        GENERIC_SHALLOW_WINGS_04("generic_shallow_wings_04", "Shallow wings 4", false),
        GENERIC_SHALLOW_WINGS_05("generic_shallow_wings_05", "Shallow wings 5", true),
        GENERIC_SHALLOW_WINGS_06("generic_shallow_wings_06", "Shallow wings 6", false),
        GENERIC_SHALLOW_WINGS_07("generic_shallow_wings_07", "Shallow wings 7", false),
        GENERIC_SHALLOW_WINGS_08("generic_shallow_wings_08", "Shallow wings 8", true),
        GENERIC_SHALLOW_WINGS_09("generic_shallow_wings_09", "Shallow wings 9", false),
        GENERIC_SHALLOW_WINGS_10("generic_shallow_wings_10", "Shallow wings 10", false),
        GENERIC_CUBICLE_POCKETS_01("generic_cubicle_pockets_01", "Cubicle pockets 1", false),
        GENERIC_CUBICLE_POCKETS_02("generic_cubicle_pockets_02", "Cubicle pockets 2", false),
        GENERIC_CUBICLE_POCKETS_03("generic_cubicle_pockets_03", "Cubicle pockets 3", true),
        GENERIC_CUBICLE_POCKETS_04("generic_cubicle_pockets_04", "Cubicle pockets 4", false),
        GENERIC_CUBICLE_POCKETS_05("generic_cubicle_pockets_05", "Cubicle pockets 5", true),
        GENERIC_CUBICLE_POCKETS_06("generic_cubicle_pockets_06", "Cubicle pockets 6", false),
        GENERIC_CUBICLE_POCKETS_07("generic_cubicle_pockets_07", "Cubicle pockets 7", false),
        GENERIC_CUBICLE_POCKETS_08("generic_cubicle_pockets_08", "Cubicle pockets 8", true),
        GENERIC_CUBICLE_POCKETS_09("generic_cubicle_pockets_09", "Cubicle pockets 9", false),
        GENERIC_CUBICLE_POCKETS_10("generic_cubicle_pockets_10", "Cubicle pockets 10", false),
        GENERIC_STEPPED_ISLANDS_01("generic_stepped_islands_01", "Stepped islands 1", false),
        GENERIC_STEPPED_ISLANDS_02("generic_stepped_islands_02", "Stepped islands 2", false),
        GENERIC_STEPPED_ISLANDS_03("generic_stepped_islands_03", "Stepped islands 3", true),
        GENERIC_STEPPED_ISLANDS_04("generic_stepped_islands_04", "Stepped islands 4", false),
        GENERIC_STEPPED_ISLANDS_05("generic_stepped_islands_05", "Stepped islands 5", true),
        GENERIC_STEPPED_ISLANDS_06("generic_stepped_islands_06", "Stepped islands 6", false),
        GENERIC_STEPPED_ISLANDS_07("generic_stepped_islands_07", "Stepped islands 7", false),
        GENERIC_STEPPED_ISLANDS_08("generic_stepped_islands_08", "Stepped islands 8", true),
        GENERIC_STEPPED_ISLANDS_09("generic_stepped_islands_09", "Stepped islands 9", false),
        GENERIC_STEPPED_ISLANDS_10("generic_stepped_islands_10", "Stepped islands 10", false),
        GENERIC_BROKEN_SCREEN_RINGS_01("generic_broken_screen_rings_01", "Broken screen rings 1", false),
        GENERIC_BROKEN_SCREEN_RINGS_02("generic_broken_screen_rings_02", "Broken screen rings 2", false),
        GENERIC_BROKEN_SCREEN_RINGS_03("generic_broken_screen_rings_03", "Broken screen rings 3", true),
        GENERIC_BROKEN_SCREEN_RINGS_04("generic_broken_screen_rings_04", "Broken screen rings 4", false),
        GENERIC_BROKEN_SCREEN_RINGS_05("generic_broken_screen_rings_05", "Broken screen rings 5", true),
        GENERIC_BROKEN_SCREEN_RINGS_06("generic_broken_screen_rings_06", "Broken screen rings 6", false),
        GENERIC_BROKEN_SCREEN_RINGS_07("generic_broken_screen_rings_07", "Broken screen rings 7", false),
        GENERIC_BROKEN_SCREEN_RINGS_08("generic_broken_screen_rings_08", "Broken screen rings 8", true),
        GENERIC_BROKEN_SCREEN_RINGS_09("generic_broken_screen_rings_09", "Broken screen rings 9", false),
        GENERIC_BROKEN_SCREEN_RINGS_10("generic_broken_screen_rings_10", "Broken screen rings 10", false),
        GENERIC_SHORT_CROSS_BANKS_01("generic_short_cross_banks_01", "Short cross banks 1", false),
        GENERIC_SHORT_CROSS_BANKS_02("generic_short_cross_banks_02", "Short cross banks 2", false),
        GENERIC_SHORT_CROSS_BANKS_03("generic_short_cross_banks_03", "Short cross banks 3", true),
        GENERIC_SHORT_CROSS_BANKS_04("generic_short_cross_banks_04", "Short cross banks 4", false),
        GENERIC_SHORT_CROSS_BANKS_05("generic_short_cross_banks_05", "Short cross banks 5", true),
        GENERIC_SHORT_CROSS_BANKS_06("generic_short_cross_banks_06", "Short cross banks 6", false),
        GENERIC_SHORT_CROSS_BANKS_07("generic_short_cross_banks_07", "Short cross banks 7", false),
        GENERIC_SHORT_CROSS_BANKS_08("generic_short_cross_banks_08", "Short cross banks 8", true),
        GENERIC_SHORT_CROSS_BANKS_09("generic_short_cross_banks_09", "Short cross banks 9", false),
        GENERIC_SHORT_CROSS_BANKS_10("generic_short_cross_banks_10", "Short cross banks 10", false),
        GENERIC_GALLERY_ISLAND_ROWS_01("generic_gallery_island_rows_01", "Gallery island rows 1", false),
        GENERIC_GALLERY_ISLAND_ROWS_02("generic_gallery_island_rows_02", "Gallery island rows 2", false),
        GENERIC_GALLERY_ISLAND_ROWS_03("generic_gallery_island_rows_03", "Gallery island rows 3", true),
        GENERIC_GALLERY_ISLAND_ROWS_04("generic_gallery_island_rows_04", "Gallery island rows 4", false),
        GENERIC_GALLERY_ISLAND_ROWS_05("generic_gallery_island_rows_05", "Gallery island rows 5", true),
        GENERIC_GALLERY_ISLAND_ROWS_06("generic_gallery_island_rows_06", "Gallery island rows 6", false),
        GENERIC_GALLERY_ISLAND_ROWS_07("generic_gallery_island_rows_07", "Gallery island rows 7", false),
        GENERIC_GALLERY_ISLAND_ROWS_08("generic_gallery_island_rows_08", "Gallery island rows 8", true),
        GENERIC_GALLERY_ISLAND_ROWS_09("generic_gallery_island_rows_09", "Gallery island rows 9", false),
        GENERIC_GALLERY_ISLAND_ROWS_10("generic_gallery_island_rows_10", "Gallery island rows 10", false);

        /**
         * id is the key fromId() matches; label is display text.
         */
        public final String id, label;
        /**
         * dotted picks the wallpaper and must match the region style in tile(); blackout and
         * pitfalls also come from ordinal ranges set in the constructor.
         */
        public final boolean dotted, blackout, pitfalls;
        /**
         * Negative for the first 120 constants, which tells design() and ceiling() to use their
         * own rules.
         */
        public int expansionIndex() { return ordinal() - 120; }

        public boolean hallway() { return ordinal() >= 370 && ordinal() < 420; }

        public boolean longHallway() { return ordinal() >= 400 && ordinal() < 420; }
        Type(String id, String label, boolean dotted) { this(id, label, dotted, false); }
        Type(String id, String label, boolean dotted, boolean blackout) { this.id=id; this.label=label; this.dotted=dotted;
            // ordinal() already holds the constant's position while the constructor runs, so the
            // ranges can be tested here.
            this.blackout=blackout || (ordinal() >= 109 && ordinal() < 120);
            this.pitfalls=ordinal() >= 98 && ordinal() < 109; }
        public String wallpaper() { return dotted?"dotted_wallpaper":"yellow_wallpaper"; }
        /**
         * Linear search over all constants; returns null for an unknown id.
         */
        public static Type fromId(String id) { for (Type t : values()) if (t.id.equals(id)) return t; return null; }
    }
}
