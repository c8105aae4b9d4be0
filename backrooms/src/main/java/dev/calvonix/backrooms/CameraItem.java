/*
 * A camera item that holds one per stack and shows a translated tooltip line. Using it leaves the
 * held stack unchanged and reports a result that depends on level.f_46443_.
 */
package dev.calvonix.backrooms;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** Single-stack camera item with a translated tooltip. */
public final class CameraItem extends Item {
    public CameraItem() { super(new Properties().m_41487_(1)); }
    @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // No state changes. The same stack is handed back through m_19092_.
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }
    @Override @SuppressWarnings({"deprecation","removal"}) public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.backrooms.camera"));
    }
}
