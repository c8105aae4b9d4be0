// Stand-in for Minecraft 1.20.1's CreativeModeInventoryScreen (not served here): the creative tabs and the items of the tab picked.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

/** A button for each registered creative tab, by its title; pressing one shows the items that the tab's generator gives. */
public class CreativeModeInventoryScreen extends Screen {
    private final boolean hasPermissions;
    private List<ItemStack> items = List.of();

    public CreativeModeInventoryScreen(boolean hasPermissions) {
        super(Component.m_237119_());
        this.hasPermissions = hasPermissions;
    }

    @Override
    protected void m_7856_() {
        int x = f_96543_ / 2 - 98;
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            m_142416_(Button.m_253074_(tab.m_40786_(), b -> items = tab.displayItems(hasPermissions)).m_252987_(x, f_96544_ / 2 - 98, 26, 32).m_253136_());
            x += 27;
        }
    }

    /** The items of the tab picked, in the order that its generator gave them. */
    public List<ItemStack> items() { return items; }
}
