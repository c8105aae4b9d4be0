/*
 * Streams what lies beyond each open threshold portal to the players standing near it. It keeps
 * one feed per portal in a static map that every portal on the server shares. Each tick, tick()
 * finds viewers within 48 blocks and recaptures a rotating slice of destination chunks, under a
 * per-tick capture count shared by all portals. It then sends each viewer the captures whose
 * revision that viewer has not yet received, as surface parts followed by a native chunk packet,
 * and on even ticks a snapshot of entities around the target. prepared() and isPrepared() record
 * and test viewer readiness, and close() discards a feed.
 */
package dev.calvonix.backrooms;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundLevelChunkWithLightPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Streams the far side of each open threshold to the players near it. */
public final class ThresholdStreaming {
    /** Cells in one chunk message; a chunk's surface is split into as many parts as it needs. */
    private static final int PART = 16384;
    /** Ticks before a streamed chunk is captured again, to pick up changes. */
    private static final long REFRESH = 100L;
    /**
     * Feeds keyed by key(). A feed is removed when its portal has no viewers, has no loaded
     * destination, or is closed, and it is replaced when its portal misses a tick.
     */
    private static final Map<String, Feed> feeds = new HashMap<>();
    /**
     * Shared by all portals: captures counts chunk captures made during game tick budgetTick, so
     * THRESHOLD_CHUNKS_PER_TICK caps the whole server rather than each portal. The MIN_VALUE start
     * makes the first tick reset the count.
     */
    private static long budgetTick = Long.MIN_VALUE;
    private static int captures;

    /**
     * at is the game time of capture, checked against REFRESH. revision is the surface hash that
     * each viewer's sent map is compared with. parts and nativeChunk are what gets sent.
     */
    private record Capture(long at, int revision, List<CompoundTag> parts, byte[] nativeChunk) {
    }

    private static final class Feed {
        final Map<Long, Capture> chunks = new HashMap<>();
        // The revision of each chunk that each viewer has been sent.
        final Map<UUID, Map<Long, Integer>> sent = new HashMap<>();
        // When each viewer was last sent a chunk or last found prepared.
        final Map<UUID, Long> quiet = new HashMap<>();
        /**
         * Nanosecond times from prepared(). Unlike sent and quiet, this map is not pruned to the
         * current viewers.
         */
        final Map<UUID, Long> prepared = new HashMap<>();
        /**
         * Game time of the last tick(); a gap of more than one tick replaces the feed.
         */
        long ticked;
        /**
         * Rotates through the chunk list across ticks, so a capped tick resumes where the last one
         * stopped. floorMod keeps the index in range even after the int wraps negative or the list
         * shrinks.
         */
        int cursor;
    }

    /**
     * Dimension id plus the packed origin, so portals with the same origin in different dimensions
     * get separate feeds.
     */
    private static String key(ServerLevel level, ThresholdShape shape) {
        return level.m_46472_().m_135782_() + "/" + shape.origin().m_121878_();
    }

    /**
     * Builds the header that every streamed message carries. Weather, time and sky data are added
     * only when the block entity at the shape's origin is a threshold portal whose target
     * dimension is loaded. Otherwise the tag holds just the dimension, the shapes, the kind and
     * the two config limits.
     */
    public static CompoundTag envelope(ServerLevel source, ThresholdShape shape, ThresholdShape target, String kind) {
        CompoundTag data = new CompoundTag();
        data.m_128359_("dimension", source.m_46472_().m_135782_().toString());
        data.m_128365_("source", ThresholdPortalBlockEntity.writeShape(shape));
        data.m_128365_("target", ThresholdPortalBlockEntity.writeShape(target));
        data.m_128359_("kind", kind);
        ServerLevel level = source.m_7702_(shape.origin()) instanceof ThresholdPortalBlockEntity portal
                && portal.targetDimension != null ? source.m_7654_().m_129880_(portal.targetDimension) : null;
        if (level != null) {
            float rain = level.m_46722_(1.0F);
            float thunder = level.m_46661_(1.0F);
            // The sky brightness that the client's own level would give its lightmap.
            float sun = 1.0F - Mth.m_14036_(1.0F - (Mth.m_14089_(level.m_46942_(1.0F) * 6.2831855F) * 2.0F + 0.2F), 0.0F, 1.0F);
            // Rain and thunder each dim the sun by up to 5/16, so at full rain and thunder the
            // factor is 11/16 × 11/16 ≈ 0.47.
            sun *= (1.0F - rain * 5.0F / 16.0F) * (1.0F - thunder * 5.0F / 16.0F);
            data.m_128359_("targetDimension", level.m_46472_().m_135782_().toString());
            data.m_128359_("dimensionType", level.m_220362_().m_135782_().toString());
            data.m_128356_("seed", BiomeManager.m_47877_(level.m_7328_()));
            data.m_128379_("flat", level.m_8584_());
            data.m_128379_("debug", level.m_46659_());
            data.m_128356_("dayTime", level.m_46468_());
            data.m_128350_("rain", rain);
            data.m_128350_("thunder", thunder);
            data.m_128379_("sky", level.m_6042_().f_63856_());
            // Maps 0..1 onto 0.2..1.0: a dark sky still sends 0.2 and a full one sends 1.0.
            data.m_128350_("sun", sun * 0.8F + 0.2F);
            data.m_128350_("ambient", level.m_6042_().f_63838_());
        }
        data.m_128405_("budget", BetaConfig.THRESHOLD_MAX_CHUNKS.get());
        data.m_128405_("range", BetaConfig.THRESHOLD_VIEW.get());
        return data;
    }

    public static void tick(ServerLevel level, ThresholdPortalBlockEntity portal) {
        // Game time of the server's m_129783_ level, so portals in every dimension use one clock
        // for the budget and for the feed gap check.
        long now = level.m_7654_().m_129783_().m_46467_();
        if (now != budgetTick) {
            budgetTick = now;
            captures = 0;
        }
        String key = key(level, portal.shape);
        // Squared distance below 48 × 48 = 2304, that is, players closer than 48 blocks to the
        // shape centre in the portal's own level.
        List<ServerPlayer> viewers = level.m_6907_().stream()
                .filter(player -> player.m_20238_(portal.shape.center()) < 48 * 48).toList();
        ServerLevel dest = level.m_7654_().m_129880_(portal.targetDimension);
        // Dropping the feed frees its captures, and the next tick with viewers starts from an
        // empty feed that resends everything.
        if (viewers.isEmpty() || dest == null) {
            feeds.remove(key);
            return;
        }
        Feed feed = feeds.get(key);
        // A portal that missed a tick (unloaded, or another world) starts afresh.
        if (feed == null || now - feed.ticked != 1L) {
            feeds.put(key, feed = new Feed());
        }
        feed.ticked = now;
        Set<UUID> ids = viewers.stream().map(ServerPlayer::m_20148_).collect(Collectors.toSet());
        // Viewers who left range lose their records here, which lets the check below treat a
        // returning viewer as new.
        feed.sent.keySet().retainAll(ids);
        feed.quiet.keySet().retainAll(ids);
        if (!feed.sent.keySet().containsAll(ids)) {
            // A new viewer gets the snapshot; a changed one makes the others drop their chunks, so all are sent again.
            ThresholdPortals.broadcast(level, portal);
            feed.sent.clear();
        }
        ThresholdPreloader.warm(dest, portal.target);
        // Up to THRESHOLD_MAX_CHUNKS positions around the target centre, in the order
        // ThresholdChunkBudget gives.
        List<ChunkPos> chunks = ThresholdChunkBudget.positions(BlockPos.m_274446_(portal.target.center()),
                BetaConfig.THRESHOLD_MAX_CHUNKS.get());
        // At most one pass over the list per tick, ending once the shared count reaches the
        // per-tick limit. With a limit of 4 and 3 captures already made by another portal, this
        // portal captures one chunk.
        for (int i = 0; i < chunks.size() && captures < BetaConfig.THRESHOLD_CHUNKS_PER_TICK.get(); i++) {
            // The cursor advances even when nothing is captured, so unloaded or still-fresh chunks
            // do not stall the rotation.
            ChunkPos pos = chunks.get(Math.floorMod(feed.cursor++, chunks.size()));
            Capture old = feed.chunks.get(pos.m_45588_());
            LevelChunk chunk = dest.m_7726_().m_7131_(pos.f_45578_, pos.f_45579_);
            // Captures only a loaded chunk whose old capture is missing or at least REFRESH ticks
            // old: a chunk captured at tick 500 is due again at 600. In Level 0 it also requires
            // the chunk to be in LayoutData.
            if (chunk != null && (old == null || now - old.at() >= REFRESH)
                    && (!ServerHooks.isLevel0(dest) || LayoutData.get(dest).contains(pos.m_45588_()))) {
                captures++;
                feed.chunks.put(pos.m_45588_(), capture(dest, chunk, now));
            }
        }
        // The quiet timer runs on System.nanoTime, so READY_TTL is compared in nanoseconds here.
        long clock = System.nanoTime();
        for (ServerPlayer player : viewers) {
            UUID id = player.m_20148_();
            Map<Long, Integer> sent = feed.sent.computeIfAbsent(id, ignored -> new HashMap<>());
            if (isPrepared(player, portal.shape)) {
                feed.quiet.put(id, clock);
            } else if (clock - feed.quiet.computeIfAbsent(id, ignored -> clock) > 4 * PortalTransferGuard.READY_TTL) {
                // Sent nothing lately and still not prepared: its client has lost the far side.
                sent.clear();
                feed.quiet.put(id, clock);
            }
            // Per-viewer send limit, separate from the shared capture count. Each viewer gets at
            // most THRESHOLD_CHUNKS_PER_TICK chunks per tick, and a limit of 0 sends none.
            int budget = BetaConfig.THRESHOLD_CHUNKS_PER_TICK.get();
            for (ChunkPos pos : chunks) {
                Capture capture = feed.chunks.get(pos.m_45588_());
                if (budget == 0) {
                    break;
                }
                // Skips chunks not yet captured and chunks whose revision equals what this viewer
                // was sent. A missing entry compares as unequal, and a recapture with unchanged
                // content keeps the same hash, so it is not resent.
                if (capture == null || Integer.valueOf(capture.revision()).equals(sent.get(pos.m_45588_()))) {
                    continue;
                }
                budget--;
                // The revision and the quiet time are recorded before sending, so the viewer does
                // not count as gone silent.
                sent.put(pos.m_45588_(), capture.revision());
                feed.quiet.put(id, clock);
                // Each part goes in its own envelope, and the native chunk follows after all parts
                // of the same chunk.
                for (CompoundTag part : capture.parts()) {
                    CompoundTag data = envelope(level, portal.shape, portal.target, "chunk");
                    data.m_128365_("chunk", part);
                    ThresholdNetwork.send(player, data);
                }
                CompoundTag data = envelope(level, portal.shape, portal.target, "native");
                data.m_128382_("nativeChunk", capture.nativeChunk());
                ThresholdNetwork.send(player, data);
            }
        }
        // Entity snapshots go out on even game ticks only.
        if (now % 2L == 0L) {
            Vec3 c = portal.target.center();
            ListTag list = new ListTag();
            // A cube 96 blocks wide around the target centre in the destination, filtered by
            // Entity::m_6084_.
            for (Entity entity : dest.m_6249_(null, new AABB(c.f_82479_ - 48.0, c.f_82480_ - 48.0,
                    c.f_82481_ - 48.0, c.f_82479_ + 48.0, c.f_82480_ + 48.0, c.f_82481_ + 48.0), Entity::m_6084_)) {
                list.add(actor(dest, entity));
            }
            CompoundTag data = envelope(level, portal.shape, portal.target, "players");
            data.m_128365_("players", list);
            for (ServerPlayer player : viewers) {
                ThresholdNetwork.send(player, data);
            }
        }
    }

    /**
     * Splits the surface into ceil(cells / PART) parts, at least one, so an empty surface still
     * yields a part. For example, 40000 cells give (40000 + 16383) / 16384 = 3 parts, covering
     * 0..16384, 16384..32768 and 32768..40000.
     */
    private static Capture capture(ServerLevel level, LevelChunk chunk, long now) {
        ThresholdSurface surface = ThresholdSurface.capture(level, chunk);
        // One revision for the whole chunk, written into every part.
        int revision = surface.hash();
        int count = Math.max(1, (surface.cells().length + PART - 1) / PART);
        List<CompoundTag> parts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int from = i * PART;
            int to = Math.min(surface.cells().length, from + PART);
            // Only the first part carries the light volume.
            CompoundTag part = new ThresholdSurface(surface.x(), surface.z(), surface.minY(),
                    Arrays.copyOfRange(surface.cells(), from, to), Arrays.copyOfRange(surface.states(), from, to),
                    Arrays.copyOfRange(surface.lights(), from, to), i == 0 ? surface.volume() : null).save();
            part.m_128405_("parts", count);
            part.m_128405_("part", i);
            part.m_128405_("revision", revision);
            parts.add(part);
        }
        // The chunk-with-light packet, written into a byte array by bytes().
        return new Capture(now, revision, parts, bytes(buffer ->
                new ClientboundLevelChunkWithLightPacket(chunk, level.m_5518_(), null, null).m_5779_(buffer)));
    }

    /**
     * Describes one entity for the client: its identity, type, position and angles, packed light,
     * flags, pose, equipment and synced data bytes.
     */
    private static CompoundTag actor(ServerLevel level, Entity entity) {
        CompoundTag n = new CompoundTag();
        n.m_128362_("uuid", entity.m_20148_());
        n.m_128359_("type", BuiltInRegistries.f_256780_.m_7981_(entity.m_6095_()).toString());
        n.m_128359_("name", entity instanceof Player player ? player.m_36316_().getName() : "");
        n.m_128347_("x", entity.m_20185_());
        n.m_128347_("y", entity.m_20186_());
        n.m_128347_("z", entity.m_20189_());
        n.m_128350_("yaw", entity.m_146908_());
        // Non-living entities reuse their yaw as the body angle.
        n.m_128350_("body", entity instanceof LivingEntity living ? living.f_20883_ : entity.m_146908_());
        n.m_128350_("pitch", entity.m_146909_());
        BlockPos pos = entity.m_20183_();
        // Block light times 16 goes in the low half and sky light times 16 is shifted up by 16,
        // since * binds before << and | binds last. Block 15 and sky 15 give 240 | 240 << 16 =
        // 15728880.
        n.m_128405_("light", level.m_45517_(LightLayer.BLOCK, pos) * 16 | level.m_45517_(LightLayer.SKY, pos) * 16 << 16);
        n.m_128379_("invisible", entity.m_20145_());
        n.m_128379_("sneak", entity.m_6144_());
        n.m_128379_("sprint", entity.m_20142_());
        n.m_128359_("pose", entity.m_20089_().name());
        if (entity instanceof LivingEntity living) {
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                n.m_128365_(slot.m_20751_(), living.m_6844_(slot).m_41739_(new CompoundTag()));
            }
        }
        List<SynchedEntityData.DataValue<?>> values = entity.m_20088_().m_252804_();
        n.m_128382_("tracked", bytes(buffer -> {
            if (values != null) {
                values.forEach(value -> value.m_252897_(buffer));
            }
            // The trailing 255 closes the list, so even a null list yields a one-byte array.
            buffer.writeByte(255);
        }));
        return n;
    }

    /**
     * Runs the writer on a fresh unpooled buffer and copies out its readable bytes. The finally
     * releases the buffer even when the writer throws.
     */
    private static byte[] bytes(Consumer<FriendlyByteBuf> writer) {
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        try {
            writer.accept(buffer);
            byte[] bytes = new byte[buffer.readableBytes()];
            buffer.readBytes(bytes);
            return bytes;
        } finally {
            buffer.release();
        }
    }

    /**
     * Records a readiness time only if the player's current level already has a feed for this
     * shape; a report with no feed is dropped.
     */
    public static void prepared(ServerPlayer player, ThresholdShape shape) {
        Feed feed = feeds.get(key(player.m_284548_(), shape));
        if (feed != null) {
            feed.prepared.put(player.m_20148_(), System.nanoTime());
        }
    }

    /**
     * Reports readiness only when a feed and a recorded time exist and PortalTransferGuard.fresh
     * judges that time recent against the current nanoTime. Without one, fresh is asked with false
     * and 0.
     */
    public static boolean isPrepared(ServerPlayer player, ThresholdShape shape) {
        Feed feed = feeds.get(key(player.m_284548_(), shape));
        Long at = feed == null ? null : feed.prepared.get(player.m_20148_());
        return PortalTransferGuard.fresh(at != null, at == null ? 0L : at, System.nanoTime());
    }

    /**
     * The next tick() for this portal starts from an empty feed.
     */
    public static void close(ServerLevel source, ThresholdShape shape) {
        feeds.remove(key(source, shape));
    }
}
