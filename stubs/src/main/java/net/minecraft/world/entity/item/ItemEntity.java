// Stand-in for Minecraft 1.20.1's ItemEntity (not served here): a dropped stack that falls to the floor and is picked up.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    /** Ticks before a player can pick the stack up. */
    public int pickupDelay;

    public ItemEntity(EntityType<ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        this(EntityType.ITEM, level);
        m_6034_(x, y, z);
        this.item = item;
    }

    public ItemStack m_32055_() { return item; }

    @Override protected void m_8097_() {}
    @Override protected void m_7378_(CompoundTag tag) { item = ItemStack.m_41712_(tag.m_128469_("Item")); }
    @Override protected void m_7380_(CompoundTag tag) { tag.m_128365_("Item", item.m_41739_(new CompoundTag())); }

    @Override public void m_8119_() {
        super.m_8119_();
        move(m_20184_());
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_ * 0.98, (v.f_82480_ - 0.04) * 0.98, v.f_82481_ * 0.98);
        if (pickupDelay > 0) pickupDelay--;
    }

    /** A player who touches the stack takes what fits into the inventory; the rest stays on the floor. */
    public void playerTouch(Player player) {
        if (pickupDelay > 0 || m_213877_()) return;
        player.m_150109_().m_36054_(item);
        if (item.m_41619_()) m_146870_();
    }

    @Override public String toString() { return super.toString() + " " + item; }
}
