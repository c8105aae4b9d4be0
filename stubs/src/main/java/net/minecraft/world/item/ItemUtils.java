// Stand-in for Minecraft 1.20.1's ItemUtils (not served here): only what the backrooms mod uses.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class ItemUtils {
    private ItemUtils() {}

    /** Starts using (drinking) the item in the hand. */
    public static InteractionResultHolder<ItemStack> m_150959_(Level level, Player player, InteractionHand hand) {
        player.m_6672_(hand);
        return InteractionResultHolder.m_19090_(player.m_21120_(hand));
    }
}
