// Stand-in for Minecraft 1.20.1's ItemColor (not served here): only what the backrooms mod uses.
package net.minecraft.client.color.item;

import net.minecraft.world.item.ItemStack;

/** The tint of a stack's model layer, as 0xAARRGGBB. */
@FunctionalInterface
public interface ItemColor {
    int m_92671_(ItemStack stack, int tintIndex);
}
