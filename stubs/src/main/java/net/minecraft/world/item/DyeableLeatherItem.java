// Stand-in for Minecraft 1.20.1's DyeableLeatherItem (not served here): only what the backrooms mod uses.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

public interface DyeableLeatherItem {
    /** The dye colour in display.color, else leather's brown. */
    default int m_41121_(ItemStack stack) {
        CompoundTag display = stack.m_41783_() == null ? null : stack.m_41783_().m_128469_("display");
        return display != null && display.m_128441_("color") ? display.m_128451_("color") : 0xA06540;
    }
}
