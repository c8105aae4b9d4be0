// Stand-in for Minecraft 1.20.1's Mirror (not served here): only what the backrooms mod uses.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    /** The rotation that mirrors a block facing that way. */
    public Rotation m_54846_(Direction facing) {
        boolean flips = this == FRONT_BACK && facing.m_122434_() == Direction.Axis.X || this == LEFT_RIGHT && facing.m_122434_() == Direction.Axis.Z;
        return flips ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
}
