/*
 * Decides whether one cell of a generated room is wall or open, from a room index and the cell's x
 * and z. Indices 0 to 199 are drawn here from twenty layout families of ten variants each. Higher
 * indices go to MoreRooms or GenericRooms, with the index rebased. Each family builds its layout
 * from the rectangle, band, frame and distance tests below, with the variant number shifting
 * sizes, gaps and offsets. The same inputs therefore always give the same cell, and headroom
 * derives a ceiling height from the index alone.
 */
package dev.calvonix.backrooms;

public final class ExpandedRooms {
    private ExpandedRooms() {
    }

    /**
     * Inclusive on all four bounds, so a rectangle from 2 to 4 covers three cells on that axis.
     */
    private static boolean inRect(int x, int z, int x0, int z0, int x1, int z1) {
        return x >= x0 && x <= x1 && z >= z0 && z <= z1;
    }

    private static boolean band(int n, int lo, int hi) {
        return n >= lo && n <= hi;
    }

    /**
     * True only on the border cells of the inclusive rectangle, never inside it, which is what
     * makes the rooms hollow.
     */
    private static boolean frame(int x, int z, int x0, int z0, int x1, int z1) {
        return inRect(x, z, x0, z0, x1, z1) && (x == x0 || x == x1 || z == z0 || z == z1);
    }

    /**
     * Inclusive, so radius 1 spans three cells; this is how the three-wide doorways are cut.
     */
    private static boolean near(int value, int center, int radius) {
        return Math.abs(value - center) <= radius;
    }

    /**
     * Returns 2 for a wall cell and 0 for an open cell. Doorways and seams are part of the returned cell pattern.
     */
    public static int cell(int index, int x, int z) {
        // The order of these checks matters: every index of 330 or more also passes the 200 test.
        // So 330 reaches GenericRooms as 0, and 200 to 329 reach MoreRooms as 0 to 129.
        if (index >= 330) return GenericRooms.cell(index - 330, x, z);
        if (index >= 200) return MoreRooms.cell(index - 200, x, z);
        if (index < 0 || index >= 200) throw new IllegalArgumentException("Expansion index " + index);
        // family (0 to 19) picks the layout and v (0 to 9) the variant. gate falls in 7 to 21: v=4
        // gives 7+12=19 and v=5 gives 7+0=7. wall is 1 for v 0 to 4 and 2 for v 5 to 9, and sets
        // wall thickness in several families.
        int family = index / 10, v = index % 10;
        int gate = 7 + ((v * 3) % 15), wall = 1 + (v / 5);
        boolean solid = switch (family) {
            case 0 -> {
                // Carved corridor path; everything outside it is wall.
                int split = 9 + (v % 5), r0 = 6 + (v % 4), r1 = 22 - (v / 3);
                // With v=0: split=9, r0=6, r1=22. That carves an entry strip x 2..11 z 6..8, a
                // spine x 9..11 z 6..22, an exit strip x 9..29 z 20..22, a pocket near x 21..24
                // and a side room x 3..5 z 6..12.
                boolean carved = inRect(x, z, 2, r0, split + 2, r0 + 2 + (v / 5))
                        || inRect(x, z, split, r0, split + 2 + (v / 5), r1)
                        || inRect(x, z, split, r1 - 2, 29, r1)
                        || inRect(x, z, 21 - (v % 3), r1 - 5, 24 + (v % 4), r1)
                        || inRect(x, z, 3, r0, 5 + (v % 5), r0 + 6 + (v / 5));
                yield !carved;
            }
            case 1 -> {
                boolean s = false;
                for (int row = 0; row < 3; row++) for (int col = 0; col < 2; col++) {
                    // Six hollow rooms in three rows of two, with odd rows shifted by v%3. Each
                    // room's far z edge loses three cells around ox+2+((v+row)%3) as a doorway.
                    int ox = 4 + col * (15 - (v / 4)) + (row % 2) * (v % 3), oz = 3 + row * (8 + (v / 5)) + (v % 4);
                    s |= frame(x, z, ox, oz, ox + 5 + (v % 3), oz + 4 + (v / 5)) && !(z == oz + 4 + (v / 5) && near(x, ox + 2 + ((v + row) % 3), 1));
                }
                yield s;
            }
            case 2 -> {
                int center = 12 + (v % 6); boolean s = false;
                for (int row = 0; row < 3; row++) {
                    int oz = 4 + row * 9, tip = oz + 4 + (v / 5);
                    // Three chevron walls: z must sit at tip minus half the x distance from
                    // center, using integer division. With wall=1 only an exact match passes; with
                    // wall=2 the line is two cells deep. The three cells around gate stay open in
                    // every row.
                    s |= band(x, 4, 27) && Math.abs(tip - Math.abs(x - center) / 2 - z) < wall && !near(x, gate, 1);
                }
                yield s || inRect(x, z, 23 - (v % 4), 24, 25 - (v % 4), 27);
            }
            // Four solid blocks near the corners, sized by v.
            case 3 -> inRect(x, z, 4, 4, 8 + (v % 4), 11 + (v / 5)) || inRect(x, z, 20 - (v / 5), 20 - (v % 3), 27, 27)
                    || inRect(x, z, 5, 23 - (v % 5), 9 + (v / 3), 25 - (v % 5)) || inRect(x, z, 24 - (v % 3), 5, 26, 8 + (v / 2));
            case 4 -> {
                // Manhattan distance makes the ring a diamond. Since && binds before ||, the small
                // block after the two openings is added whatever the ring test gives.
                int arc = Math.abs(x - (14 + v % 3)) + Math.abs(z - (15 + v / 4));
                yield band(arc, 10 + (v % 4), 10 + (v % 4) + wall) && !inRect(x, z, 2, 8 + v, 13, 10 + v) && !inRect(x, z, 20, 20 - (v / 2), 29, 22 - (v / 2))
                        || inRect(x, z, 5 + v % 3, 5, 7 + v % 3, 8 + v / 3);
            }
            case 5 -> {
                boolean chain = band(z, 6, 6 + (v / 5)) && band(x, 4, 25) && !near(x, gate, 1);
                // One pillar column every 7 cells of x, starting at 5+v%3, running from z=7 to 12,
                // 17 or 22 by (x/7+v)%3. The x band keeps the remainder's operand at -3 or above,
                // so only those columns give zero.
                boolean pillars = (x - 5 - (v % 3)) % 7 == 0 && band(x, 4, 27) && band(z, 7, 12 + ((x / 7 + v) % 3) * 5);
                yield chain || pillars || inRect(x, z, 23 - v % 4, 24, 26, 26);
            }
            // Two hollow rooms: the left one opens on its right edge around gate, the right one on
            // its left edge around 24-v.
            case 6 -> frame(x, z, 4, 5, 12 + (v % 3), 24 - (v / 3)) && !(x == 12 + (v % 3) && near(z, gate, 1))
                    || frame(x, z, 20 - (v % 3), 8 - (v / 5), 27, 26) && !(x == 20 - (v % 3) && near(z, 24 - v, 1)) || inRect(x, z, 6, 26 - (v % 3), 9, 27);
            case 7 -> {
                boolean s = false;
                for (int row = 0; row < 3; row++) for (int col = 0; col < 4; col++) {
                    // Twelve small posts in a 3 by 4 grid, each one to three cells wide and two or
                    // three deep.
                    int ox = 4 + col * 7 + (row % 2) * (1 + v % 3), oz = 4 + row * (8 + v / 5) + ((col % 2) * (v % 3));
                    s |= inRect(x, z, ox, oz, ox + ((v + row + col) % 3), oz + 1 + ((v + col) % 2));
                }
                yield s;
            }
            case 8 -> {
                // Stepped edges. The top depth alternates for each group of 4+v%3 columns: with
                // v=0, x 0..3 is wall for z<5 and x 4..7 for z<8. The bottom cycles three depths,
                // reaching up to z 26, 24 and 22 for v=0.
                boolean top = z < 5 + (x / (4 + v % 3)) % 2 * (3 + v / 5) && band(x, 4, 27);
                boolean bottom = z > 26 - (x / (5 + v % 3)) % 3 * (2 + v / 5) && band(x, 3, 26);
                yield top || bottom || x == 8 + v && band(z, 8, 12 + v % 5);
            }
            case 9 -> {
                int leg = 6 + v % 4, right = 23 - v / 3, bend = 9 + v % 5;
                // Same carve-then-invert scheme as family 0, with a different route.
                boolean carved = inRect(x, z, 2, 4, 28, 6 + v / 5) || inRect(x, z, 25 - v % 4, 4, 28, 25)
                        || inRect(x, z, leg, 23 - v / 5, 28, 26) || inRect(x, z, leg, 11, leg + 2 + v / 5, 26)
                        || inRect(x, z, leg, 11, 20, 13 + v / 5) || inRect(x, z, 18, 11, 20, 18 + v % 4)
                        || inRect(x, z, 3, 4, bend, 10 + v % 3);
                yield !carved;
            }
            case 10 -> {
                boolean s = false;
                for (int row = 0; row < 3; row++)
                    for (int col = 0; col < 3; col++) {
                        int ox = 3 + col * 9 + (row % 2) * (v % 3), oz = 3 + row * 9 + (col == 1 ? v % 3 : 0);
                        int w = 4 + ((v + row) % 3), d = 4 + ((v / 3 + col) % 3);
                        // The parity of row+col+v puts each door either on the frame's far z edge
                        // or on its near x edge, so doors alternate across the grid.
                        boolean door = (row + col + v) % 2 == 0 ? z == oz + d && near(x, ox + 2 + (v % 2), 1)
                                : x == ox && near(z, oz + 2 + ((v + row) % 2), 1);
                        s |= frame(x, z, ox, oz, ox + w, oz + d) && !door;
                    }
                yield s;
            }
            case 11 -> {
                // Open only within a band around z=12+v%5 whose half-width is 3+x/(2+v/5). With
                // v=0 it spans z 9..15 at x=0 and z 4..20 at x=10.
                boolean arched = Math.abs(z - (12 + v % 5)) > 3 + (x / (2 + v / 5));
                yield arched || inRect(x, z, 20 - (v % 4), 5, 21 - (v % 4), 12 - (v / 5))
                        || inRect(x, z, 23 - (v / 3), 23, 27, 25 + (v % 2));
            }
            case 12 -> {
                boolean s = false;
                for (int k = 0; k < 7; k++) {
                    double angle = (-125 + k * 34 + v * 3) * Math.PI / 180.0;
                    // Seven posts on an ellipse centred at (15,15), 34 degrees apart from -125+3v
                    // degrees. For v=0 and k=0, cos gives -5.16, rounded to -5, and sin gives
                    // -6.55, rounded to -7, so the post is at (10,8).
                    int ox = 15 + (int) Math.round(Math.cos(angle) * (9 + v % 3)), oz = 15 + (int) Math.round(Math.sin(angle) * (8 + v / 5));
                    s |= inRect(x, z, ox, oz, ox + ((k + v) % 2), oz + 1 + ((v + k) % 2));
                }
                yield s || x == 6 + (v % 4) && band(z, 7 + v / 2, 13 + v / 2);
            }
            case 13 -> {
                boolean s = false;
                for (int k = 0; k < 3; k++) {
                    // Walls at x=6, 15 and 24, each wall cells thick. Each has a 3- or 4-cell slot
                    // starting at 5+((7k+3v)%19), so slots start between z=5 and z=23.
                    int ox = 6 + k * 9, slot = 5 + ((k * 7 + v * 3) % 19);
                    s |= band(x, ox, ox + wall - 1) && band(z, 3, 28) && !band(z, slot, slot + 2 + (v % 2));
                }
                yield s || inRect(x, z, 24 - (v % 3), 25, 27, 27);
            }
            // Each three-cell cut straddles a frame line, so it removes a full doorway from the
            // outer or inner frame at a position shifted by v.
            case 14 -> frame(x, z, 4, 4, 27, 27) && !inRect(x, z, 3, 7 + v, 5, 9 + v) && !inRect(x, z, 26, 22 - v, 28, 24 - v)
                    || frame(x, z, 8 + (v % 3), 9, 23, 22 + (v / 5)) && !inRect(x, z, 9 + v, 8, 11 + v, 10) && !inRect(x, z, 18 - (v % 3), 21, 20 - (v % 3), 25)
                    || inRect(x, z, 5, 24 - (v % 3), 6, 26 - (v % 3));
            case 15 -> {
                int y0 = 5 + (v % 4), y1 = 24 - (v / 4), turn = 7 + (v % 5);
                // Carve-then-invert again, with a turn column at 7+v%5.
                boolean carved = inRect(x, z, 3, y0, 27, y0 + 2) || inRect(x, z, 24 - (v % 3), y0, 27, y1)
                        || inRect(x, z, turn, y1 - 2, 27, y1) || inRect(x, z, turn, 12, turn + 2, y1)
                        || inRect(x, z, turn, 12, 19 + (v % 4), 14 + (v / 5)) || inRect(x, z, 5, y0, 8 + (v % 2), 13 + (v % 3))
                        || inRect(x, z, 18, y1 - 5, 21 + (v % 3), y1);
                yield !carved;
            }
            case 16 -> {
                boolean rampart = band(z, 8, 8 + wall) && band(x, 3, 26) && !band(x, 6 + v, 9 + v);
                boolean second = band(z, 22, 22 + wall) && band(x, 5, 28) && !band(x, 21 - v, 23 - v);
                // Pylons every 8 columns appear only outside the strip between the two ramparts
                // (z<8 or z>22).
                boolean pylons = (x - 4 - (v % 3)) % 8 == 0 && band(x, 4, 27) && (z < 8 || z > 22);
                yield rampart || second || pylons || inRect(x, z, 23 - (v % 5), 12, 25 - (v % 5), 13 + (v % 3));
            }
            case 17 -> {
                boolean s = false;
                for (int row = 0; row < 2; row++) for (int col = 0; col < 3; col++) {
                    int ox = 4 + col * 9 + (row == 1 ? v % 3 : 0), oz = 5 + row * 16;
                    s |= inRect(x, z, ox, oz, ox + 2 + ((v + col) % 3), oz + 3 + ((v + row) % 3));
                }
                yield s || inRect(x, z, 5 + (v % 5), 12, 9 + (v % 5), 13 + (v / 5)) || inRect(x, z, 23 - (v % 3), 16, 25, 18 + v % 2);
            }
            // Two frames are cut open by tall rectangles whose x positions move with v. Two
            // free-standing walls are added, the second with a three-cell gap.
            case 18 -> frame(x, z, 4, 4, 27, 11 + (v % 3)) && !inRect(x, z, 7 + v, 9, 10 + v, 15)
                    || frame(x, z, 5 + (v % 3), 20 - (v % 2), 26, 27) && !inRect(x, z, 19 - v, 18, 22 - v, 28)
                    || x == 8 + (v % 4) && band(z, 10 + (v % 3), 22) || x == 23 - (v % 5) && band(z, 9, 20 - (v % 2)) && !near(z, 13 + (v % 3), 1);
            case 19 -> {
                // Ring a is a thick diamond with two openings. Ring b passes only at one exact
                // distance, so it is a single cell thick.
                int a = Math.abs(x - (13 + v % 4)) + Math.abs(z - (14 + v / 3));
                int b = Math.abs(x - (19 - v % 3)) + Math.abs(z - (18 - v / 4));
                yield band(a, 12 + v % 3, 12 + v % 3 + wall) && !inRect(x, z, 2, 18 - v % 5, 14, 20 - v % 5) && !inRect(x, z, 21, 8 + v % 4, 29, 10 + v % 4)
                        || b == 6 + v % 3 && !inRect(x, z, 12, 18 - v % 2, 22, 20 - v % 2) || inRect(x, z, 5 + v % 3, 5, 7 + v % 3, 7 + v / 5);
            }
            default -> throw new IllegalStateException("Unknown architectural family");
        };
        return solid ? RoomPlan.WALL : RoomPlan.OPEN;
    }

    /** Deterministic ceiling height for a room index. */
    public static int headroom(int index) {
        // For non-negative indices this gives 3 to 7. For index 12: (36+1)%5=2, so 5.
        return 3 + (index * 3 + index / 10) % 5;
    }
}
