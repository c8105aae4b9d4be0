// Stand-in for Minecraft 1.20.1's ChestMenu (not served here): only what the backrooms mod uses.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/**
 * Unlike the game's ChestMenu, this stub adds no slots, neither the chest's nor the player
 * inventory's.
 */
public class ChestMenu extends AbstractContainerMenu {
    private final Container container;
    private final int rows;

    private ChestMenu(int id, Inventory inventory, Container container, int rows) {
        super(id);
        if (container.m_6643_() < rows * 9) throw new IllegalArgumentException("Container size " + container.m_6643_() + " is smaller than expected " + rows * 9);
        this.container = container;
        this.rows = rows;
        container.m_5856_(inventory.f_35978_);
    }

    /** Three rows of nine slots. */
    public static ChestMenu m_39237_(int id, Inventory inventory, Container container) { return new ChestMenu(id, inventory, container, 3); }

    public int rows() { return rows; }
    @Override public Container container() { return container; }
    @Override public void m_6877_(Player player) { container.m_5785_(player); }
}
