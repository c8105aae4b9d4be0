// Stand-in for Minecraft 1.20.1's RandomizableContainerBlockEntity (not served here): only what the backrooms mod uses.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootTable;

/** A container whose loot table fills it once, the first time it is opened or looked into. */
public abstract class RandomizableContainerBlockEntity extends BlockEntity implements Container, MenuProvider {
    /**
     * This stub fills the container from the loot table with only the seed, without the position
     * or the opening player. It opens its menu with no lock check, where Minecraft's container
     * checks its lock first.
     */
    protected ResourceLocation f_59605_;
    protected long f_59606_;

    protected RandomizableContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    protected abstract NonNullList<ItemStack> m_7086_();
    protected abstract void m_6520_(NonNullList<ItemStack> items);
    protected abstract Component m_6820_();
    protected abstract AbstractContainerMenu m_6555_(int id, Inventory inventory);

    public void m_59626_(ResourceLocation table, long seed) { f_59605_ = table; f_59606_ = seed; }

    public void m_59640_(Player player) {
        if (f_59605_ != null && f_58857_ instanceof ServerLevel) {
            ResourceLocation table = f_59605_;
            f_59605_ = null;
            LootTable.get(table).fill(this, f_59606_);
            m_6596_();
        }
    }

    protected boolean m_59631_(CompoundTag tag) {
        if (!tag.m_128441_("LootTable")) return false;
        f_59605_ = new ResourceLocation(tag.m_128461_("LootTable"));
        f_59606_ = tag.m_128454_("LootTableSeed");
        return true;
    }

    protected boolean m_59634_(CompoundTag tag) {
        if (f_59605_ == null) return false;
        tag.m_128359_("LootTable", f_59605_.toString());
        if (f_59606_ != 0L) tag.m_128356_("LootTableSeed", f_59606_);
        return true;
    }

    @Override public boolean m_7983_() { m_59640_(null); return m_7086_().stream().allMatch(ItemStack::m_41619_); }
    @Override public ItemStack m_8020_(int slot) { m_59640_(null); return m_7086_().get(slot); }
    @Override public ItemStack m_7407_(int slot, int count) {
        m_59640_(null);
        ItemStack stack = m_7086_().get(slot);
        ItemStack taken = stack.m_41620_(count);
        if (!taken.m_41619_()) m_6596_();
        return taken;
    }
    @Override public ItemStack m_8016_(int slot) {
        m_59640_(null);
        ItemStack stack = m_7086_().get(slot);
        m_7086_().set(slot, ItemStack.f_41583_);
        return stack;
    }
    @Override public void m_6836_(int slot, ItemStack stack) { m_59640_(null); m_7086_().set(slot, stack); m_6596_(); }
    /**
     * Only the squared distance counts here, so 64 means 8 blocks. Minecraft also requires that
     * the level still holds this block entity at its position.
     */
    @Override public boolean m_6542_(Player player) { return player.m_20275_(f_58858_.m_123341_() + .5, f_58858_.m_123342_() + .5, f_58858_.m_123343_() + .5) <= 64.0; }

    @Override public Component m_5446_() { return m_6820_(); }
    @Override public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        m_59640_(player);
        return m_6555_(id, inventory);
    }
}
