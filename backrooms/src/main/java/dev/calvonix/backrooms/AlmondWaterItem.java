/*
 * Makes the almond water item, which is both a drink and a placeable block item. A sneaking use on
 * a block places the bottle. Any other use starts a drinking action that finishes in m_5922_.
 * Finishing starts field gear recovery, adds food and counts a use stat, all on the server only.
 * The item then swaps one bottle for an empty bottle unless the player's f_35937_ ability is set.
 */
package dev.calvonix.backrooms;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * The bottle in your hand. Drinking it starts field gear recovery and restores a little food, leaving an
 * empty bottle. Placing it on the floor is SHIFT+click.
 */
public final class AlmondWaterItem extends BlockItem {
    public AlmondWaterItem() {
        // Ties the item to the registered bottle block so placement puts down that block; 16 is
        // passed to m_41487_.
        super(Content.ALMOND_WATER_BLOCK.get(), new Item.Properties().m_41487_(16));
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        // Returning PASS when not sneaking lets the click reach m_7203_, so a plain click drinks
        // instead of placing.
        return context.m_7078_() ? super.m_6225_(context) : InteractionResult.PASS;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // The drink takes 32 ticks of holding use before m_5922_ runs.
        return 32;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return ItemUtils.m_150959_(level, player, hand);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // Effects, the stat and the empty bottle are given only to players; any other entity just
        // loses one bottle.
        if (entity instanceof Player player) {
            if (!level.f_46443_) {
                FieldGear.startRecovery(player);
                player.m_36324_().m_38707_(2, 0.3F);
                player.m_36246_(Stats.f_12982_.m_12902_(this));
            }
            // When f_35937_ is set, nothing is consumed and no empty bottle is given.
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
                // If that was the last bottle, the empty bottle itself becomes the held stack. If
                // not, it goes into the inventory, or is dropped when the inventory has no room.
                if (stack.m_41619_()) {
                    return new ItemStack(Items.f_42590_);
                }
                ItemStack bottle = new ItemStack(Items.f_42590_);
                if (!player.m_150109_().m_36054_(bottle)) {
                    player.m_36176_(bottle, false);
                }
            }
        } else {
            stack.m_41774_(1);
        }
        return stack;
    }

    @Override
    public void m_7373_(
            ItemStack stack,
            @Nullable Level level,
            List<Component> tooltip,
            TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.backrooms.almond_water"));
    }
}
