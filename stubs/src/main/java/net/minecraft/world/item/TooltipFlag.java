// Stand-in for Minecraft 1.20.1's TooltipFlag (not served here): only what the backrooms mod uses.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;

    boolean m_7050_();
}
