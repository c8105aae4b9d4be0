// Stand-in for Minecraft 1.20.1's Containers (not served here): only what the backrooms mod uses.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class Containers {
    private Containers() {}

    /** Drops every stack of the container as an item entity at the block. */
    public static void m_19002_(Level level, BlockPos pos, Container container) {
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8016_(i);
            if (!stack.m_41619_()) level.m_7967_(new ItemEntity(level, pos.m_123341_() + .5, pos.m_123342_() + .5, pos.m_123343_() + .5, stack));
        }
    }
}
