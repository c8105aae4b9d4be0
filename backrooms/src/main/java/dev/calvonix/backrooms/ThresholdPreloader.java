/*
 * Keeps a static registry of areas around open frames, keyed by dimension and origin. warm creates
 * an area with a budgeted chunk list or refreshes its last-use time. At the end of each server
 * tick, areas unused for over 600 ticks are dropped and their tickets released. Tickets on the
 * others are refreshed every 20 ticks, and missing chunks are requested (at most two new requests
 * per tick across all areas). In LEVEL0, loaded chunks not yet laid out are queued for layout.
 * ready passes only after an area has stayed complete for 5 ticks, and the registry is emptied
 * when the server stops.
 */
package dev.calvonix.backrooms;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Keeps the chunks around an open threshold ticketed and generated until
 * they are ready, releasing them once the area has not been used for a while.
 */
@Mod.EventBusSubscriber(modid = "backrooms")
public final class ThresholdPreloader {
    /**
     * touched is the last tick warm ran; readySince is -1 while incomplete; pending maps packed
     * chunk positions to outstanding load futures.
     */
    private static class Warm {
        ServerLevel level;
        BlockPos anchor;
        List<ChunkPos> chunks;
        long touched;
        long readySince = -1L;
        Map<Long, CompletableFuture<?>> pending = new HashMap<>();
    }

    private static final Map<String, Warm> areas = new LinkedHashMap<>();

    /**
     * The axis is not part of the key, so two shapes sharing an origin in one level share an area.
     */
    private static String key(ServerLevel l, ThresholdShape s) {
        return l.m_46472_().m_135782_() + "/" + s.origin().m_121878_();
    }

    public static void warm(ServerLevel l, ThresholdShape s) {
        // The chunk list is computed once, around the shape's centre and capped by
        // THRESHOLD_MAX_CHUNKS. Later calls only update touched.
        Warm w = areas.computeIfAbsent(key(l, s), k -> {
            Warm a = new Warm();
            a.level = l;
            a.anchor = s.origin();
            a.chunks = ThresholdChunkBudget.positions(BlockPos.m_274446_(s.center()),
                    BetaConfig.THRESHOLD_MAX_CHUNKS.get());
            return a;
        });
        w.touched = l.m_7654_().m_129783_().m_46467_();
    }

    /**
     * Every chunk must return non-null from m_7131_; in LEVEL0, each must also already be recorded
     * in LayoutData.
     */
    private static boolean complete(Warm w) {
        for (ChunkPos cp : w.chunks) {
            if (w.level.m_7726_().m_7131_(cp.f_45578_, cp.f_45579_) == null) {
                return false;
            }
            if (ServerHooks.isLevel0(w.level)
                    && !LayoutData.get(w.level).contains(cp.m_45588_())) {
                return false;
            }
        }
        return true;
    }

    public static boolean ready(ServerLevel l, ThresholdShape s) {
        // Calling ready also warms the area, so repeated polling keeps it from expiring.
        warm(l, s);
        Warm w = areas.get(key(l, s));
        // The area must have stayed complete for a few ticks.
        return w.readySince >= 0L
                && l.m_7654_().m_129783_().m_46467_() - w.readySince >= 5L
                && complete(w);
    }

    @SubscribeEvent
    public static void tick(TickEvent.ServerTickEvent e) {
        if (e.phase != TickEvent.Phase.END) {
            return;
        }
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return;
        }
        long now = server.m_129783_().m_46467_();
        // This budget is shared by all areas in one tick; each area may also have at most two
        // loads pending.
        int requests = 2;
        Iterator<Warm> it = areas.values().iterator();
        while (it.hasNext()) {
            Warm w = it.next();
            // The same ticket type, level 2 and anchor used when adding are passed when releasing.
            if (now - w.touched > 600L) {
                for (ChunkPos cp : w.chunks) {
                    w.level.m_7726_().m_8438_(TicketType.f_9447_, cp, 2, w.anchor);
                }
                it.remove();
                continue;
            }
            // Finished loads are pruned first so that they no longer count toward the per-area
            // limit.
            w.pending.entrySet().removeIf(x -> x.getValue().isDone());
            for (ChunkPos cp : w.chunks) {
                if (now % 20L == 0L) {
                    w.level.m_7726_().m_8387_(
                            TicketType.f_9447_, cp, 2, w.anchor);
                }
                LevelChunk chunk = w.level.m_7726_().m_7131_(cp.f_45578_, cp.f_45579_);
                if (chunk != null) {
                    if (ServerHooks.isLevel0(w.level)
                            && !LayoutData.get(w.level).contains(cp.m_45588_())) {
                        LevelLayout.enqueue(chunk);
                    }
                } else if (requests > 0 && w.pending.size() < 2
                        && !w.pending.containsKey(cp.m_45588_())) {
                    requests--;
                    w.level.m_7726_().m_8387_(TicketType.f_9447_, cp, 2, w.anchor);
                    w.pending.put(cp.m_45588_(), w.level.m_7726_().m_8431_(
                            cp.f_45578_, cp.f_45579_, ChunkStatus.f_62326_, true));
                }
            }
            if (complete(w)) {
                if (w.readySince < 0L) {
                    w.readySince = now;
                }
            } else {
                // Any tick that finds a missing chunk restarts the 5-tick readiness wait.
                w.readySince = -1L;
            }
        }
    }

    @SubscribeEvent
    public static void stopped(ServerStoppedEvent e) {
        areas.clear();
    }

}
