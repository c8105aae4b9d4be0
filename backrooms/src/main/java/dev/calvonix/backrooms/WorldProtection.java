/*
 * Keeps levels for which ServerHooks.isBackrooms holds from being changed. Players without m_7500_
 * can only break almond water blocks and supply crates there, explosions have their affected block
 * list emptied, mob griefing is denied and pistons are cancelled. A right click on a level_door
 * block in any level is consumed and, for the main hand on the server, moves the player on through
 * ServerHooks.advanceLevel.
 */
package dev.calvonix.backrooms;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.EntityMobGriefingEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.event.level.PistonEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "backrooms", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class WorldProtection {
    private static boolean collectible(BlockState state) {
        // These two blocks are the only ones a player without m_7500_ may break inside those
        // levels.
        return state.m_60713_(Content.ALMOND_WATER_BLOCK.get()) || state.m_60713_(Content.block("supply_crate"));
    }

    @SubscribeEvent
    public static void leftClick(PlayerInteractEvent.LeftClickBlock e) {
        // The left click is stopped as well as the break event below, with the same exemptions.
        if (ServerHooks.isBackrooms(e.getLevel()) && !e.getEntity().m_7500_() && !collectible(e.getLevel().m_8055_(e.getPos()))) {
            e.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void breakBlock(BlockEvent.BreakEvent e) {
        // When the event's level is not a Level nothing is cancelled.
        if (e.getLevel() instanceof Level level && ServerHooks.isBackrooms(level)
                && !e.getPlayer().m_7500_() && !collectible(level.m_8055_(e.getPos()))) {
            e.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void explosion(ExplosionEvent.Detonate e) {
        if (ServerHooks.isBackrooms(e.getLevel())) {
            // Only the block list is emptied; the detonation event itself is not cancelled.
            e.getAffectedBlocks().clear();
        }
    }

    @SubscribeEvent
    public static void grief(EntityMobGriefingEvent e) {
        if (ServerHooks.isBackrooms(e.getEntity().m_9236_())) {
            e.setResult(Event.Result.DENY);
        }
    }

    @SubscribeEvent
    public static void piston(PistonEvent.Pre e) {
        if (e.getLevel() instanceof Level level && ServerHooks.isBackrooms(level)) {
            e.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void levelDoor(PlayerInteractEvent.RightClickBlock e) {
        // No dimension check here, so level_door behaves the same in every level.
        if (e.getLevel().m_8055_(e.getPos()).m_60713_(Content.block("level_door"))) {
            e.setCanceled(true);
            e.setCancellationResult(InteractionResult.SUCCESS);
            // Only the main-hand event advances, so a click fired for both hands advances once;
            // client players are not ServerPlayer and skip the call.
            if (e.getHand() == InteractionHand.MAIN_HAND && e.getEntity() instanceof ServerPlayer player) {
                ServerHooks.advanceLevel(player);
            }
        }
    }
}
