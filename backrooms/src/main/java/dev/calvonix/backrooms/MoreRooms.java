/*
 * Maps a room variant index and a local x/z position to RoomPlan.WALL or RoomPlan.OPEN by pure
 * arithmetic with no shared state, so the same inputs always give the same cell. The tens digit of
 * the index picks a family of shape, and the units digit shifts that family's rectangles, gaps and
 * radii by a few blocks. Families 0 to 3 and 10 to 12 start open and add walls. Families 4 to 9
 * start solid and carve open paths, so any position outside every listed shape comes back as wall
 * there.
 */
package dev.calvonix.backrooms;

/** Wall layouts for room variants 0 to 129, in thirteen families of ten variants. */
public final class MoreRooms {
	/**
	 * Holds only static helpers, so it is never instantiated.
	 */
	private MoreRooms() {
	}

	/**
	 * Bounds are inclusive on all four sides, so inRect(x, z, 3, 4, 5, 4) covers three cells in
	 * one row.
	 */
	private static boolean inRect(final int x, final int z, final int minX, final int minZ, final int maxX, final int maxZ) {
		return x >= minX && x <= maxX && z >= minZ && z <= maxZ;
	}

	/**
	 * Covers radius values on each side, so radius 1 spans three values and radius 0 matches only
	 * the centre.
	 */
	private static boolean near(final int value, final int center, final int radius) {
		return Math.abs(value - center) <= radius;
	}

	/**
	 * The one-block border of an inclusive rectangle; callers then cut a gap out of one side.
	 */
	private static boolean frame(final int x, final int z, final int minX, final int minZ, final int maxX, final int maxZ) {
		return inRect(x, z, minX, minZ, maxX, maxZ) && (x == minX || x == maxX || z == minZ || z == maxZ);
	}

	/**
	 * Only the index is range-checked; x and z may be any int, and far positions fall outside
	 * every shape.
	 */
	public static int cell(final int index, final int x, final int z) {
		if (index < 0 || index >= 130) {
			throw new IllegalArgumentException("New room " + index);
		}
		// For example, index 47 gives family 4, variant 7.
		final int family = index / 10;
		final int variant = index % 10;
		final boolean solid = switch (family) {
			case 0 -> {
				// Octagonal rings around a shifted centre, cut by two openings, plus a separate block.
				final int cx = 14 + variant % 4;
				final int cz = 14 + variant / 3;
				final int dx = Math.abs(x - cx);
				final int dz = Math.abs(z - cz);
				// A cheap octagonal distance that uses integer division. For variant 0 the centre
				// is (14, 14): the point (26, 14) gives 12 + 0 = 12 and the point (22, 22) gives 8
				// + 4 = 12, so both lie on the outer ring.
				final int ring = Math.max(dx, dz) + Math.min(dx, dz) / 2;
				final boolean columns = ring == 12 + variant % 3 || ring == 7 + variant / 5;
				// && binds tighter than ||, so the ring cells minus the two rectangular openings
				// are ORed with the separate block.
				yield columns && !inRect(x, z, 3, 7 + variant, 17, 9 + variant)
						&& !inRect(x, z, 22 - variant / 3, 16, 26 - variant / 3, 29)
						|| inRect(x, z, 5 + variant % 4, 24 - variant / 4, 8 + variant % 4, 26 - variant / 4);
			}
			case 1 -> {
				// Three framed rooms, each with a gap in one side.
				yield frame(x, z, 3, 4, 12 + variant % 5, 12 + variant / 3)
						&& (z != 12 + variant / 3 || !near(x, 6 + variant % 4, 1))
				|| frame(x, z, 20 - variant / 4, 3 + variant % 3, 28, 17 + variant % 4)
						&& (x != 20 - variant / 4 || !near(z, 8 + variant % 5, 1))
				|| frame(x, z, 5 + variant % 3, 23 - variant / 5, 22 + variant % 3, 28)
						&& (z != 23 - variant / 5 || !near(x, 11 + variant % 5, 1));
			}
			case 2 -> {
				// Slanted walls with gaps, plus a separate block.
				boolean diagonal = false;
				for (int i = 0; i < 4; i++) {
					// The wall's x drifts by (z - 16) / (4 + variant % 3), and Java division
					// truncates toward zero. For variant 0 and i = 0, z = 24 puts the wall at x 6.
					// Its width is 1 for variants 0 to 4 and 3 for variants 5 to 9, and the band
					// near z = 8 + (variant * 3 + i * 5) % 15 is left open.
					diagonal |= near(x, 4 + i * 7 + (z - 16) / (4 + variant % 3), variant / 5)
							&& inRect(x, z, 3, 4 + (i + variant) % 4, 28, 24 + (i * 2 + variant) % 5)
							&& !near(z, 8 + (variant * 3 + i * 5) % 15, 1);
				}
				yield diagonal || inRect(x, z, 5, 26 - variant % 3, 12 + variant / 2, 27 - variant % 3);
			}
			case 3 -> {
				// Two framed rooms with gaps, plus two separate blocks.
				yield frame(x, z, 3 + variant % 3, 4, 18 + variant % 4, 14 + variant / 5)
						&& (z != 14 + variant / 5 || !near(x, 9 + variant % 5, 2))
				|| frame(x, z, 14 - variant % 3, 19 - variant / 5, 28, 28)
						&& (z != 19 - variant / 5 || !near(x, 20 + variant % 4, 1))
				|| inRect(x, z, 4, 22 - variant % 3, 6 + variant / 3, 25 - variant % 3)
				|| inRect(x, z, 23 + variant % 2, 6, 26 + variant % 2, 9 + variant / 4);
			}
			case 4 -> {
				// Solid everywhere except the listed paths.
				final boolean north = inRect(x, z, 3, 4, 28, 7 + variant / 5);
				final boolean columns = inRect(x, z, 5 + variant % 4, 4, 8 + variant % 4, 28);
				final boolean south = inRect(x, z, 5, 24 - variant % 3, 28, 27 - variant % 3);
				final boolean elbows = inRect(x, z, 23 - variant / 4, 5, 26 - variant / 4, 26);
				final boolean hall = inRect(x, z, 12 + variant % 3, 9 + variant % 4, 15 + variant % 3, 25);
				final boolean bar = inRect(x, z, 6, 11 + variant / 3, 25, 13 + variant / 3);
				final boolean small = inRect(x, z, 17 + variant % 4, 18, 21 + variant % 4, 23 + variant / 4);
				// A cell is wall unless at least one of the seven open areas covers it.
				yield !(north || columns || south || elbows || hall || bar || small);
			}
			case 5 -> {
				final int top = 5 + variant % 4;
				final int edge = 22 - variant / 4;
				final boolean outer = inRect(x, z, 2, top, 29, top + 2 + variant / 5)
						|| inRect(x, z, 25 - variant % 3, top, 28, edge + 3)
						|| inRect(x, z, 2, edge, 28, edge + 3);
				final boolean core = inRect(x, z, 4 + variant % 3, top, 7 + variant % 3, edge)
						|| inRect(x, z, 11 + variant % 4, top, 16 + variant % 4, top + 6 + variant / 4)
						|| inRect(x, z, 15 - variant / 3, edge - 5, 20 - variant / 3, edge);
				yield !(outer || core);
			}
			case 6 -> {
				final int band = 5 + variant % 3;
				final int lower = 23 - variant / 4;
				final int thickness = 2 + variant / 5;
				final boolean horizontals = inRect(x, z, 2, band, 29, band + thickness)
						|| inRect(x, z, 3, 14 - variant % 3, 27, 16 - variant % 3)
						|| inRect(x, z, 2, lower, 29, lower + thickness);
				final boolean verticals = inRect(x, z, 25 - variant % 4, band, 28, 16)
						|| inRect(x, z, 3, 13, 6 + variant / 5, lower + 2)
						|| inRect(x, z, 12 + variant % 5, lower - 4, 16 + variant % 5, lower + 2);
				yield !(horizontals || verticals);
			}
			case 7 -> {
				final int top = 6 + variant % 3;
				final int bottom = 24 - variant / 3;
				final boolean edges = inRect(x, z, 2, top, 29, top + 2 + variant / 5)
						|| inRect(x, z, 2, bottom, 29, bottom + 2);
				final boolean posts = inRect(x, z, 6 + variant % 4, top, 8 + variant % 4, bottom)
						|| inRect(x, z, 22 - variant % 4, top, 24 - variant % 4, bottom);
				final boolean portico = inRect(x, z, 12, top - 3 - variant / 4, 18 + variant % 3, top)
						|| inRect(x, z, 13 - variant % 3, bottom, 17 - variant % 3, 29);
				yield !(edges || posts || portico);
			}
			case 8 -> {
				final int center = 12 + variant % 5;
				final int radius = 2 + variant / 5;
				final boolean route = near(z, center, radius)
						|| inRect(x, z, 4, center, 7 + variant % 3, center + 7 + variant / 4)
						|| inRect(x, z, 24 - variant / 3, center - 6 - variant % 3, 27, center)
						|| inRect(x, z, 11 + variant % 3, 4, 15 + variant % 3, center);
				final boolean blockers = (x == 8 + variant % 3 || x == 22 - variant / 4)
						&& near(z, center, radius)
						&& !near(z, center + (variant % 3 - 1), 1);
				// The corridor band stays solid outside the route, and two cross walls block it.
				// Each cross wall keeps a three-wide opening centred one cell below, on, or above
				// the band centre, chosen by variant % 3.
				yield !route || blockers;
			}
			case 9 -> {
				final int center = 13 + variant % 4;
				final int radius = 1 + variant / 5;
				boolean route = near(z, center, radius);
				for (int i = 0; i < 3; i++) {
					final int left = 3 + i * 10 + variant % 3;
					route |= inRect(x, z, left, center - 7 - variant % 3, left + 3 + (variant + i) % 3, center)
							|| inRect(x, z, left + 2, center, left + 6 + (variant + i) % 2, center + 5 + (variant + i) % 4);
				}
				yield !route;
			}
			case 10 -> inRect(x, z, 4, 4, 10 + variant % 4, 9 + variant / 3)
					|| inRect(x, z, 21 - variant / 4, 22 - variant % 4, 27, 27)
					|| inRect(x, z, 5, 22 - variant / 3, 8 + variant % 4, 27)
					|| inRect(x, z, 23 - variant % 3, 4, 27, 7 + variant / 4)
					|| z == 11 + variant % 3 && x >= 12 && x <= 25 && !near(x, 17 + variant % 3, 1);
			case 11 -> frame(x, z, 3, 3, 13 + variant % 3, 13 + variant / 5)
					&& (x != 13 + variant % 3 || !near(z, 7 + variant % 4, 1))
			|| inRect(x, z, 21 - variant % 4, 4, 26, 8 + variant / 3)
			|| inRect(x, z, 4, 21 - variant / 4, 9 + variant % 3, 27)
			|| frame(x, z, 20 - variant / 4, 20 - variant % 3, 28, 28)
					&& (z != 20 - variant % 3 || !near(x, 23 + variant % 3, 1));
			case 12 -> {
				boolean baffles = false;
				for (int i = 0; i < 3; i++) {
					// Each baffle is 1 + variant / 5 rows thick and keeps a gap near x = 6 +
					// (variant * 3 + i * 7) % 19. For variant 0 the baffles start at z 5, 13 and
					// 21, with three-wide gaps at x 6, 13 and 20.
					final int top = 5 + i * (8 + variant / 5);
					baffles |= inRect(x, z, 4, top, 27, top + variant / 5)
							&& !near(x, 6 + (variant * 3 + i * 7) % 19, 1 + variant / 5);
				}
				yield baffles
						|| inRect(x, z, 5 + variant % 3, 24, 7 + variant % 3, 28)
						|| inRect(x, z, 23 - variant % 4, 3, 25 - variant % 4, 8 + variant / 3);
			}
			// The index check keeps family within 0 to 12, so this branch cannot be reached.
			default -> throw new AssertionError(family);
		};
		return solid ? RoomPlan.WALL : RoomPlan.OPEN;
	}
}
