/*
 * Holds a 27-slot inventory shown through a three-row chest menu, which can instead be filled from
 * a pending loot table. The base class helpers save and load the loot table. Stored items are read
 * or written only when no loot table is pending. Opening and closing play a sound on the server
 * for players who are not spectators.
 */
package dev.calvonix.backrooms;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class SupplyCrateBlockEntity extends RandomizableContainerBlockEntity {
    private NonNullList<ItemStack> items = NonNullList.m_122780_(27, ItemStack.f_41583_);

    public SupplyCrateBlockEntity(BlockPos pos, BlockState state) {
        super(Content.SUPPLY_CRATE_ENTITY.get(), pos, state);
    }

    @Override public int m_6643_() { return 27; }
    @Override
    public void m_6211_() {
        // Resolves any pending loot before clearing, so it cannot refill the crate afterwards, and
        // then marks the entity changed.
        this.m_59640_(null);
        this.items.clear();
        this.m_6596_();
    }
    @Override protected Component m_6820_() { return Component.m_237115_("container.backrooms.supply_crate"); }
    @Override protected NonNullList<ItemStack> m_7086_() { return this.items; }
    @Override protected void m_6520_(NonNullList<ItemStack> list) { this.items = list; }
    @Override protected AbstractContainerMenu m_6555_(int id, Inventory inventory) {
        return ChestMenu.m_39237_(id, inventory, this);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Fresh empty slots come first, so slots absent from the tag end up empty rather than
        // keeping old stacks.
        this.items = NonNullList.m_122780_(27, ItemStack.f_41583_);
        if (!this.m_59631_(tag)) ContainerHelper.m_18980_(tag, this.items);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (!this.m_59634_(tag)) ContainerHelper.m_18973_(tag, this.items);
    }

    @Override
    public void m_5856_(Player player) {
        // The level is null before the entity is placed, and clients and spectators stay silent;
        // the sound plays at half volume and pitch 0.9.
        if (this.f_58857_ != null && !this.f_58857_.f_46443_ && !player.m_5833_())
            this.f_58857_.m_5594_(null, this.f_58858_, SoundEvents.f_11725_,
                    SoundSource.BLOCKS, 0.5F, 0.9F);
    }

    @Override
    public void m_5785_(Player player) {
        if (this.f_58857_ != null && !this.f_58857_.f_46443_ && !player.m_5833_())
            this.f_58857_.m_5594_(null, this.f_58858_, SoundEvents.f_11724_,
                    SoundSource.BLOCKS, 0.5F, 0.9F);
    }
}
