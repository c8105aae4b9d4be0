// Stand-in for Minecraft 1.20.1's ItemLike (not served here): only what the backrooms mod uses.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item m_5456_();
}
