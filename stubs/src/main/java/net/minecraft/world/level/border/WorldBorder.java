// Stand-in for Minecraft 1.20.1's WorldBorder (not served here): only what the backrooms mod uses.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

/** The square that a world's blocks may stand in. */
public class WorldBorder {
    private double centerX, centerZ, size = 59_999_968;

    public boolean m_61937_(BlockPos pos) {
        double half = size / 2;
        return pos.m_123341_() + 1 > centerX - half && pos.m_123341_() < centerX + half
                && pos.m_123343_() + 1 > centerZ - half && pos.m_123343_() < centerZ + half;
    }

    public void setCenter(double x, double z) { centerX = x; centerZ = z; }
    public void setSize(double size) { this.size = size; }
}
