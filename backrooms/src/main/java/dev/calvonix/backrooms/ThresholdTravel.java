/*
 * Watches server players at the end of each tick for a move through a threshold portal. Each
 * player's dimension and position are kept in a map keyed by UUID. The next tick compares against
 * that sample, collects the portal block entities in the box swept since then, and passes each
 * distinct shape to ThresholdPortals.cross. Login, respawn, dimension change and logout drop a
 * player's sample, and server stop clears the map, so the first tick after any of them only
 * records.
 */
package dev.calvonix.backrooms;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "backrooms")
public final class ThresholdTravel {
    private record Sample(ResourceKey<Level> dimension, Vec3 position) {
    }

    /**
     * Holds the last end-of-tick sample per player UUID; entries are written by tick and removed
     * by the event handlers below.
     */
    private static final Map<UUID, Sample> samples = new HashMap<>();

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent e) {
        if (e.phase != TickEvent.Phase.END || !(e.player instanceof ServerPlayer player)) {
            return;
        }
        UUID id = player.m_20148_();
        // put stores this tick's sample before any check, so even a skipped tick leaves a fresh
        // baseline for the next one.
        Sample previous = samples.put(id, new Sample(player.m_9236_().m_46472_(), player.m_20182_()));
        // No crossing test when there is no earlier sample, the dimension key differs, the
        // positions are more than 64.0 apart by m_82557_, or m_6084_ is false.
        if (previous == null || previous.dimension() != player.m_9236_().m_46472_()
                || previous.position().m_82557_(player.m_20182_()) > 64.0 || !player.m_6084_()) {
            return;
        }
        Vec3 from = previous.position(), to = player.m_20182_();
        // Skips ticks where the position is effectively unchanged.
        if (from.m_82557_(to) < 1.0e-10) {
            return;
        }
        // Scan the blocks swept by the player's hitbox since the last tick
        BlockPos lo = BlockPos.m_274561_(
                Math.min(from.f_82479_, to.f_82479_) - 0.35,
                Math.min(from.f_82480_, to.f_82480_),
                Math.min(from.f_82481_, to.f_82481_) - 0.35);
        // The box widens both positions by 0.35 on x and z and raises the top by m_20206_; e.g. x
        // moving from 10.2 to 10.9 spans 9.85 to 11.25.
        BlockPos hi = BlockPos.m_274561_(
                Math.max(from.f_82479_, to.f_82479_) + 0.35,
                Math.max(from.f_82480_, to.f_82480_) + player.m_20206_(),
                Math.max(from.f_82481_, to.f_82481_) + 0.35);
        // Several block entities may share one shape origin; seen makes each origin tested at most
        // once per tick.
        HashSet<BlockPos> seen = new HashSet<>();
        for (BlockPos pos : BlockPos.m_121940_(lo, hi)) {
            // Skips positions where m_46805_ is false, block entities of other types, and portals
            // whose shape is still null.
            if (!player.m_284548_().m_46805_(pos) || !(player.m_284548_().m_7702_(pos) instanceof ThresholdPortalBlockEntity blockEntity)
                    || blockEntity.shape == null || !seen.add(blockEntity.shape.origin())) {
                continue;
            }
            if (ThresholdPortals.cross(player, blockEntity, from)) {
                // The sample is rewritten from the player's state after cross, so the next tick
                // measures from there; the rest of the box is not scanned.
                samples.put(id, new Sample(player.m_9236_().m_46472_(), player.m_20182_()));
                return;
            }
        }
    }

    /**
     * These handlers drop the stored sample so the next tick records a new baseline instead of
     * measuring across the gap.
     */
    @SubscribeEvent
    public static void login(PlayerEvent.PlayerLoggedInEvent e) {
        samples.remove(e.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void respawn(PlayerEvent.PlayerRespawnEvent e) {
        samples.remove(e.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void dimension(PlayerEvent.PlayerChangedDimensionEvent e) {
        samples.remove(e.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void logout(PlayerEvent.PlayerLoggedOutEvent e) {
        samples.remove(e.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void stopped(ServerStoppedEvent e) {
        samples.clear();
    }
}
