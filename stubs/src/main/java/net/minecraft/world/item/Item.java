// Stand-in for Minecraft 1.20.1's Item (not served here): only what the backrooms mod uses.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final int maxStackSize;

    public Item(Properties properties) { maxStackSize = properties.maxStackSize; }

    @Override public Item m_5456_() { return this; }
    public int getMaxStackSize() { return maxStackSize; }

    /** item.namespace.path, or block.namespace.path for a block's item. */
    public String m_5524_() {
        ResourceLocation name = BuiltInRegistries.ITEM.m_7981_(this);
        // Unregistered gives item.unregistered here, where the game gives
        // item.unregistered_sadface.
        return "item." + (name == null ? "unregistered" : name.m_135827_() + "." + name.m_135815_());
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }
    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) { return stack; }
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {}
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.NONE; }
    public int m_8105_(ItemStack stack) { return 0; }
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {}
    /**
     * Fixed values here: no bar, full width, white, where the game derives the bar's visibility,
     * width and colour from the stack's damage.
     */
    public boolean m_142522_(ItemStack stack) { return false; }
    public int m_142158_(ItemStack stack) { return 13; }
    public int m_142159_(ItemStack stack) { return 0xFFFFFF; }
    /** Forge: whether the hand plays the re-equip animation when the held stack changes. */
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) { return !oldStack.equals(newStack); }

    @Override public String toString() { ResourceLocation n = BuiltInRegistries.ITEM.m_7981_(this); return n == null ? getClass().getSimpleName() : n.toString(); }

    public static class Properties {
        int maxStackSize = 64;

        public Properties m_41487_(int size) { maxStackSize = size; return this; }
    }
}
