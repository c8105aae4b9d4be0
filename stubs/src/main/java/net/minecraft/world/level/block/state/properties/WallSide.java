// Stand-in for Minecraft 1.20.1's WallSide (not served here): only what the backrooms mod uses.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

public enum WallSide implements StringRepresentable {
    NONE, LOW, TALL;

    @Override public String m_7912_() { return name().toLowerCase(java.util.Locale.ROOT); }
}
