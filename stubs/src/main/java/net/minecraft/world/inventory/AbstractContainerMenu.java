// Stand-in for Minecraft 1.20.1's AbstractContainerMenu (not served here): only what the backrooms mod uses.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;

/** An open container screen's server side. */
public abstract class AbstractContainerMenu {
    public final int f_38840_;

    protected AbstractContainerMenu(int id) { f_38840_ = id; }

    /** The container that the menu shows. */
    public abstract Container container();

    /** Called once the player closes the menu. */
    public void m_6877_(Player player) {}

    /** The comparator signal of a container block: 0 when empty, else 1 to 15 by how full it is. */
    public static int m_38918_(BlockEntity entity) {
        if (!(entity instanceof Container container)) return 0;
        float fullness = 0;
        boolean any = false;
        for (int i = 0; i < container.m_6643_(); i++) {
            var stack = container.m_8020_(i);
            if (stack.m_41619_()) continue;
            fullness += (float) stack.m_41613_() / Math.min(container.m_6893_(), stack.m_41741_());
            any = true;
        }
        return (int) Math.floor(fullness / container.m_6643_() * 14.0F) + (any ? 1 : 0);
    }
}
