/*
 * Decides from the seed and a block column alone whether that column lies inside a puddle.
 */
package dev.calvonix.backrooms;

public final class PuddlePlan {
    private static long hash(long seed, int x, int z) {
        long h = seed ^ x * 341873128712L ^ z * 132897987541L;
        h = (h ^ (h >>> 30)) * -4658895280553007687L;
        h = (h ^ (h >>> 27)) * -7723592293110705685L;
        return h ^ (h >>> 31);
    }

    public static boolean wet(long seed, int x, int z) {
        int tx = Math.floorDiv(x, 16), tz = Math.floorDiv(z, 16);
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) {
            int gx = tx + dx, gz = tz + dz;
            long h = hash(seed ^ 0x505544444c45L, gx, gz);
            // Each 16x16 tile has a 3-in-8 chance of one ellipse, centred 3 to 10 blocks in, with
            // radii 3 to 6 along x and 2 to 5 along z. Neighbouring tiles are checked because an
            // ellipse can reach into them.
            if ((h & 7) > 2) continue;
            double cx = gx * 16 + 3 + ((h >>> 3) & 7), cz = gz * 16 + 3 + ((h >>> 6) & 7);
            double rx = 3 + ((h >>> 9) & 3), rz = 2 + ((h >>> 11) & 3);
            double nx = (x + .5 - cx) / rx, nz = (z + .5 - cz) / rz;
            if (nx * nx + nz * nz < .9 + .13 * Math.sin(x * .87 + z * .56)) return true;
        }
        return false;
    }
}
