/*
 * Implements a flashlight whose charge, on-state and actions live in FieldGear. Using it on the
 * server passes the player's m_6144_ result to FieldGear.action as the reload flag, the same flag
 * the Control packet carries. Each server inventory tick burns charge while FieldGear.held reports
 * the stack held by a living non-spectator, and clears the ON tag otherwise. The durability bar
 * and tooltip both read remaining charge through FieldGear.charge.
 */
package dev.calvonix.backrooms;

import java.util.List;
import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public final class FlashlightItem extends Item {
    public FlashlightItem() { super(new Properties().m_41487_(1)); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (player instanceof ServerPlayer serverPlayer) {
            FieldGear.action(serverPlayer, player.m_6144_());
        }
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Only the server changes charge; client-side ticks return at once.
        if (level.f_46443_ || !(entity instanceof Player player)) return;
        if (FieldGear.held(player, stack) && player.m_6084_() && !player.m_5833_()) FieldGear.burnTick(stack);
        else if (stack.m_41782_() && stack.m_41783_().m_128471_(FieldGear.ON)) stack.m_41783_().m_128379_(FieldGear.ON, false);
    }

    @Override public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Ignoring changes within the same item keeps charge NBT updates from replaying the
        // re-equip animation; a slot or item change still animates.
        return slotChanged || !oldStack.m_150930_(newStack.m_41720_());
    }
    @Override public boolean m_142522_(ItemStack stack) { return true; }
    /**
     * Maps charge onto the 13-step bar: half of BATTERY_TICKS gives round(6.5) = 7.
     */
    @Override public int m_142158_(ItemStack stack) { return Math.round(13f * FieldGear.charge(stack) / FieldGear.BATTERY_TICKS); }
    /**
     * Below 1200 ticks, one minute at the 20 ticks per second the tooltip assumes, the bar changes
     * colour.
     */
    @Override public int m_142159_(ItemStack stack) { return FieldGear.charge(stack) < 1200 ? 0xD99961 : 0xBFD49B; }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Rounds ticks up to whole seconds: 21 ticks gives (21 + 19) / 20 = 2, shown as minutes 0
        // and seconds "02".
        int seconds = (FieldGear.charge(stack) + 19) / 20;
        tooltip.add(Component.m_237110_("tooltip.backrooms.flashlight_time", seconds / 60,
                String.format(Locale.ROOT, "%02d", seconds % 60)));
        tooltip.add(Component.m_237115_("tooltip.backrooms.flashlight_controls"));
        tooltip.add(Component.m_237115_("tooltip.backrooms.flashlight_reload"));
    }
}
