/*
 * Keeps extra client worlds, one per dimension id, so chunks past a portal can be received and
 * rendered while the player is elsewhere, and moves the same local player between these worlds
 * during a crossing. announce creates a cached world from a tag, and chunk feeds native chunk
 * packets into it through withWorld, which swaps the client's world only for that call. predict or
 * authoritative starts a Crossing, the single shared in-flight record. respawn and position then
 * consume the packets that follow, while tick and rollback undo a crossing that is never
 * confirmed. All state is static and shared, and clear drops it.
 */
package dev.calvonix.backrooms.client;

import dev.calvonix.backrooms.ThresholdChunkBudget;
import dev.calvonix.backrooms.ThresholdNetwork;
import dev.calvonix.backrooms.ThresholdPortalBlockEntity;
import dev.calvonix.backrooms.ThresholdShape;
import dev.calvonix.backrooms.ThresholdTransition;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundLevelChunkWithLightPacket;
import net.minecraft.network.protocol.game.ClientboundPlayerPositionPacket;
import net.minecraft.network.protocol.game.ClientboundRespawnPacket;
import net.minecraft.network.protocol.game.ServerboundAcceptTeleportationPacket;
import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered on the Forge bus for the client side only, so the two chunk handlers below receive
 * chunk events from the client.
 */
@Mod.EventBusSubscriber(modid = "backrooms", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ThresholdClientWorlds {
    /**
     * Chunk positions currently loaded in each client level, filled from Forge events and read by
     * prune; weak keys let a discarded level and its set be collected.
     */
    private static final Map<ClientLevel, Set<ChunkPos>> loadedPositions = new WeakHashMap<>();

    /**
     * Server levels fail the instanceof check and are not tracked.
     */
    @SubscribeEvent public static void loaded(ChunkEvent.Load event) { if (event.getLevel() instanceof ClientLevel level) { loadedPositions.computeIfAbsent(level, k -> new HashSet<>()).add(event.getChunk().m_7697_()); } }
    /**
     * An unload for a level with no recorded set is ignored.
     */
    @SubscribeEvent public static void unloaded(ChunkEvent.Unload event) { if (event.getLevel() instanceof ClientLevel level) { var positions = loadedPositions.get(level); if (positions != null) { positions.remove(event.getChunk().m_7697_()); } } }
    /**
     * Largest chunk-source figure across the cached worlds other than the active one; 0 when no
     * such world is cached.
     */
    public static int remoteMaximumLoaded() { Minecraft mc = Minecraft.m_91087_(); return worlds.values().stream().filter(w -> w.level() != mc.f_91073_).mapToInt(w -> w.level().m_7726_().m_8482_()).max().orElse(0); }

    /**
     * received holds chunk positions packed into longs, which prune unpacks again with new
     * ChunkPos(long).
     */
    private record Cached(ClientLevel level, LevelRenderer renderer, Set<Long> received) { }
    /**
     * Keyed by dimension id string; announce stops adding once four entries exist, and that count
     * includes the active world.
     */
    private static final Map<String, Cached> worlds = new HashMap<>();
    /**
     * At most one crossing exists at a time; predict refuses while this is non-null.
     */
    private static Crossing crossing;
    /**
     * System.nanoTime() value before which predict refuses: 250 ms after a finished crossing, 500
     * ms after a rollback, and 0 after clear.
     */
    private static long nextPrediction;
    /**
     * Counters bumped on each reuse path; nothing in this class resets them.
     */
    public static int predictedCrossings, reusedPlayers, respawnsReused, acksPreserved, nativeChunks;
    /**
     * Records the source and target worlds, along with a snapshot of the player's position,
     * velocity and rotation so rollback can restore them. confirmed is set by authoritative,
     * respawn is set by respawn(), and deadline lies 8 s after begin.
     */
    private static class Crossing { Cached from, to; BlockPos sourceAnchor; LocalPlayer player; Vec3 before, velocity; float yaw, pitch; boolean confirmed, respawn; long deadline; }

    /**
     * Returns the entry for the active world and replaces it when the stored level is a different
     * object under the same dimension id, giving the new level an empty received set.
     */
    private static Cached current() { Minecraft mc = Minecraft.m_91087_(); String dim = mc.f_91073_.m_46472_().m_135782_().toString(); Cached c = worlds.get(dim); if (c == null || c.level() != mc.f_91073_) { c = new Cached(mc.f_91073_, mc.f_91060_, new HashSet<>()); worlds.put(dim, c); } return c; }
    /**
     * Calls current() first so the active world is registered and counts toward the limit. An
     * already cached target that is not active only has its time and weather synced from the tag.
     */
    public static void announce(CompoundTag tag) { Minecraft mc = Minecraft.m_91087_(); if (mc.f_91073_ == null || mc.m_91403_() == null || !tag.m_128441_("dimensionType")) return; current(); String dim = tag.m_128461_("targetDimension"); if (dim.isEmpty()) return; Cached existing = worlds.get(dim); if (existing != null) { if (existing.level() != mc.f_91073_) { existing.level().m_104746_(tag.m_128454_("dayTime")); existing.level().m_46734_(tag.m_128457_("rain")); existing.level().m_46707_(tag.m_128457_("thunder")); } return; } if (worlds.size() >= 4) return;
        // The dimension must be one of the connection's known level keys. The new level takes its
        // view distance as at least 3 and shares data and maps with the active world, and it gets
        // its own renderer so the active renderer is left untouched.
        ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(dim)); if (!mc.m_91403_().m_105151_().contains(key)) return; var type = mc.m_91403_().m_105152_().m_175515_(Registries.f_256787_).m_246971_(ResourceKey.m_135785_(Registries.f_256787_, new ResourceLocation(tag.m_128461_("dimensionType")))); LevelRenderer renderer = new LevelRenderer(mc, mc.m_91290_(), mc.m_167982_(), mc.m_91269_()); var data = new ClientLevel.ClientLevelData(mc.f_91073_.m_6106_().m_5472_(), mc.f_91073_.m_6106_().m_5466_(), tag.m_128471_("flat")); ClientLevel world = new ClientLevel(mc.m_91403_(), data, key, type, Math.max(3, mc.f_91066_.m_231984_().m_231551_()), mc.f_91073_.m_194186_(), mc::m_91307_, renderer, tag.m_128471_("debug"), tag.m_128454_("seed")); world.m_104669_(mc.f_91073_.m_6188_()); ((ThresholdWorldAccess.Maps) world).backrooms$maps(((ThresholdWorldAccess.Maps) mc.f_91073_).backrooms$maps()); world.m_104746_(tag.m_128454_("dayTime")); world.m_46734_(tag.m_128457_("rain")); world.m_46707_(tag.m_128457_("thunder")); renderer.m_109701_(world); renderer.m_6213_(mc.m_91098_()); worlds.put(dim, new Cached(world, renderer, new HashSet<>())); }

    /**
     * Rejects payloads that are empty or larger than 2,000,000 bytes, and any chunk outside the
     * budget around the target shape's center. A remote world's chunk cache is recentered on that
     * center before applying, so the chunk lands in its storage. The buffer is released in finally
     * even if parsing throws.
     */
    public static void chunk(CompoundTag tag) { announce(tag); Minecraft mc = Minecraft.m_91087_(); Cached cache = worlds.get(tag.m_128461_("targetDimension")); if (cache == null || mc.f_91074_ == null) return; var shape = ThresholdPortalBlockEntity.readShape(tag.m_128469_("target")); var center = new ChunkPos(BlockPos.m_274446_(shape.center())); var allowed = new HashSet<>(ThresholdChunkBudget.positions(BlockPos.m_274446_(shape.center()), tag.m_128451_("budget"))); byte[] bytes = tag.m_128463_("nativeChunk"); if (bytes.length < 1 || bytes.length > 2_000_000) return; var buf = new FriendlyByteBuf(Unpooled.wrappedBuffer(bytes)); try { var packet = new ClientboundLevelChunkWithLightPacket(buf); ChunkPos pos = new ChunkPos(packet.m_195717_(), packet.m_195718_()); if (!allowed.contains(pos)) return; if (cache.level() != mc.f_91073_) { cache.level().m_7726_().m_104459_(center.f_45578_, center.f_45579_); cache.level().m_7726_().m_104416_(Math.max(3, mc.f_91066_.m_231984_().m_231551_())); } withWorld(cache, () -> { packet.m_5797_(mc.m_91403_()); cache.level().m_194141_(); }); cache.received().add(pos.m_45588_()); nativeChunks++; } finally { buf.release(); } }

    // Temporarily swaps the client's level, renderer and connection world so vanilla code acts on the cached world.
    private static void withWorld(Cached target, Runnable action) { Minecraft mc = Minecraft.m_91087_(); ClientLevel original = mc.f_91073_; LevelRenderer renderer = mc.f_91060_; try { mc.f_91073_ = target.level(); ((ThresholdWorldAccess.Renderer) mc).backrooms$renderer(target.renderer()); ((ThresholdWorldAccess.Network) mc.m_91403_()).backrooms$world(target.level()); action.run(); } finally { ((ThresholdWorldAccess.Network) mc.m_91403_()).backrooms$world(original); mc.f_91073_ = original; ((ThresholdWorldAccess.Renderer) mc).backrooms$renderer(renderer); } }
    /**
     * Does nothing when the dimension has no cached world.
     */
    static void inWorld(String dimension, Consumer<ClientLevel> action) { Cached c = worlds.get(dimension); if (c != null) { withWorld(c, () -> action.accept(c.level())); } }
    /**
     * True only when every position in the budget is present in the world's chunk source; false
     * for an uncached dimension.
     */
    public static boolean ready(String dimension, ThresholdShape shape, int budget) { Cached c = worlds.get(dimension); if (c == null) return false; for (ChunkPos pos : ThresholdChunkBudget.positions(BlockPos.m_274446_(shape.center()), budget)) { if (!c.level().m_7726_().m_5563_(pos.f_45578_, pos.f_45579_)) return false; } return true; }

    /**
     * Refuses while a crossing is pending, during the cooldown, with no player, or when any of
     * four player-state checks fails. It maps the player's motion through the two shapes and
     * proceeds only if the target world has no collision for the player's box at the mapped
     * position.
     */
    public static boolean predict(String dimension, ThresholdShape from, ThresholdShape to, Vec3 previous) { Minecraft mc = Minecraft.m_91087_(); if (crossing != null || System.nanoTime() < nextPrediction || mc.f_91074_ == null || mc.f_91074_.m_20159_() || mc.f_91074_.m_20160_() || !mc.f_91074_.m_6084_() || mc.f_91074_.m_5833_()) return false; Cached target = worlds.get(dimension); if (target == null || target.level() == mc.f_91073_) return false; LocalPlayer p = mc.f_91074_; var motion = ThresholdTransition.mapMotion(from, to, previous, p.m_20182_(), p.m_20184_()); if (!target.level().m_45756_(p, p.m_20191_().m_82383_(motion.current().m_82546_(p.m_20182_())))) return false; begin(target); crossing.sourceAnchor = BlockPos.m_274446_(from.center());
        // Tells the server about the crossing, using the source origin, the current dimension id
        // and the previous and current positions.
        ThresholdNetwork.cross(from.origin(), mc.f_91073_.m_46472_().m_135782_().toString(), previous, p.m_20182_());
        ThresholdVisualBridge.begin(dimension, from);
        motion.previous(); motion.current(); motion.velocity(); float mappedYaw = p.m_146908_() - (float) Math.toDegrees(to.angle() - from.angle() + Math.PI); p.m_146909_();
        // Returns false on every path; the crossing has begun, but the player has not been moved
        // here.
        predictedCrossings++; return false; }

    /**
     * 8_000_000_000 ns gives the crossing an 8-second deadline, which tick enforces.
     */
    private static void begin(Cached target) { Minecraft mc = Minecraft.m_91087_(); crossing = new Crossing(); crossing.from = current(); crossing.to = target; crossing.player = mc.f_91074_; crossing.before = mc.f_91074_.m_20182_(); crossing.velocity = mc.f_91074_.m_20184_(); crossing.yaw = mc.f_91074_.m_146908_(); crossing.pitch = mc.f_91074_.m_146909_(); crossing.deadline = System.nanoTime() + 8_000_000_000L; }

    /**
     * The visual bridge is cancelled first on every call. If a crossing into this target has
     * already made it the active world, the call only confirms it. Otherwise the tag's source
     * dimension must be the active one, and a fresh confirmed crossing replaces any predicted one
     * and moves the player to the tagged pose.
     */
    public static boolean authoritative(CompoundTag tag) { ThresholdVisualBridge.cancel(); Minecraft mc = Minecraft.m_91087_(); String dim = tag.m_128461_("targetDimension"); Cached target = worlds.get(dim); if (target == null) return false; if (crossing != null && crossing.to == target && mc.f_91073_ == target.level()) { crossing.confirmed = true; return true; } if (!mc.f_91073_.m_46472_().m_135782_().toString().equals(tag.m_128461_("dimension"))) return false; begin(target); crossing.sourceAnchor = BlockPos.m_274446_(ThresholdPortalBlockEntity.readShape(tag.m_128469_("source")).center()); crossing.confirmed = true; movePlayer(target, new Vec3(tag.m_128459_("px"), tag.m_128459_("py"), tag.m_128459_("pz")), new Vec3(tag.m_128459_("x"), tag.m_128459_("y"), tag.m_128459_("z")), new Vec3(tag.m_128459_("vx"), tag.m_128459_("vy"), tag.m_128459_("vz")), tag.m_128457_("yaw"), tag.m_128457_("pitch")); return true; }

    /**
     * rotation is the yaw change, e.g. new yaw 90 with current yaw 30 gives 60. Source chunks are
     * pruned to the budget around the anchor only when leaving the crossing's source world;
     * rollback clears crossing first, so it never prunes.
     */
    private static void movePlayer(Cached target, Vec3 previous, Vec3 position, Vec3 velocity, float yaw, float pitch) { Minecraft mc = Minecraft.m_91087_(); LocalPlayer player = mc.f_91074_; ClientLevel old = mc.f_91073_; float rotation = yaw - player.m_146908_(); if (crossing != null && crossing.sourceAnchor != null && old == crossing.from.level()) { prune(crossing.from, crossing.sourceAnchor); }
        // The same LocalPlayer object is removed from the old level, rebound and positioned, and
        // then added to the target before the client, its renderer and the per-world helpers
        // switch over. Shifting the previous-tick yaw fields by rotation keeps interpolation from
        // spinning across the swap.
        player.m_19877_(); ((ThresholdWorldAccess.Network) mc.m_91403_()).backrooms$world(target.level()); old.m_171642_(player.m_19879_(), Entity.RemovalReason.CHANGED_DIMENSION); ((ThresholdWorldAccess.EntityWorld) player).backrooms$world(target.level()); ThresholdClientTransition.setPosAndLastTickPos(player, position, previous); ((ThresholdWorldAccess.PlayerWorld) player).backrooms$clientWorld(target.level()); target.level().m_104630_(player.m_19879_(), player); mc.f_91073_ = target.level(); ((ThresholdWorldAccess.Renderer) mc).backrooms$renderer(target.renderer()); target.level().m_104669_(old.m_6188_()); ((ThresholdWorldAccess.Maps) target.level()).backrooms$maps(((ThresholdWorldAccess.Maps) old).backrooms$maps()); mc.f_91061_.m_107342_(target.level()); mc.m_167982_().m_112257_(target.level()); mc.m_91290_().m_114406_(target.level()); player.m_20256_(velocity); player.m_146922_(yaw); player.f_19859_ += rotation; player.m_146926_(pitch); player.f_108585_ += rotation; player.f_108587_ += rotation; player.f_20886_ = yaw; player.f_20885_ = yaw; player.f_20884_ = yaw; player.f_20883_ = yaw; mc.m_91118_(player); reusedPlayers++; if (Boolean.getBoolean("backrooms.thresholdSmoke")) System.out.println("KV31_WORLD_SWAP samePlayer=" + (mc.f_91074_ == player) + " target=" + target.level().m_46472_().m_135782_()); }
    /**
     * Drops tracked chunks outside the MAX_CHUNKS budget, iterating a copy because the unload
     * handler edits the same set. It then sweeps a square of radius max(16, view distance + 5)
     * around the anchor to catch untracked chunks: view distance 12 gives radius 17, so 35×35 =
     * 1225 positions.
     */
    private static void prune(Cached cache, BlockPos anchor) { var allowed = new HashSet<>(ThresholdChunkBudget.positions(anchor, ThresholdChunkBudget.MAX_CHUNKS)); var center = new ChunkPos(anchor); int radius = Math.max(16, Minecraft.m_91087_().f_91066_.m_231984_().m_231551_() + 5); for (var pos : new HashSet<>(loadedPositions.getOrDefault(cache.level(), Set.of()))) { if (!allowed.contains(pos)) cache.level().m_7726_().m_104455_(pos.f_45578_, pos.f_45579_); } for (int x = center.f_45578_ - radius; x <= center.f_45578_ + radius; x++) for (int z = center.f_45579_ - radius; z <= center.f_45579_ + radius; z++) { if (!allowed.contains(new ChunkPos(x, z))) cache.level().m_7726_().m_104455_(x, z); } cache.received().removeIf(k -> !allowed.contains(new ChunkPos(k))); }
    /**
     * Applies only on the client's own thread, to a confirmed crossing with the same player
     * object, and when the packet's dimension and dimension type match the target. It then takes
     * the packet's two game-mode values and flags the crossing so position() can finish it.
     */
    public static boolean respawn(ClientboundRespawnPacket packet) { Minecraft mc = Minecraft.m_91087_(); if (!mc.m_18695_() || crossing == null || !crossing.confirmed || mc.f_91074_ != crossing.player || !packet.m_132955_().equals(crossing.to.level().m_46472_())) return false; if (!packet.m_237794_().equals(crossing.to.level().m_220362_())) return false; mc.f_91072_.m_171805_(packet.m_132957_(), packet.m_132958_()); crossing.respawn = true; respawnsReused++; return true; }
    /**
     * With a crossing in progress and no relative flags, a teleport arriving before confirmation
     * rolls the crossing back. After a reused respawn, the crossing ends and a teleport within 2
     * blocks (squared distance ≤ 4; 1.5 blocks gives 2.25) is acknowledged with the client's own
     * pose. Farther ones return false.
     */
    public static boolean position(ClientboundPlayerPositionPacket packet) { Minecraft mc = Minecraft.m_91087_(); if (!mc.m_18695_() || crossing == null || !packet.m_132826_().isEmpty()) return false; Vec3 pos = new Vec3(packet.m_132818_(), packet.m_132821_(), packet.m_132822_()); if (!crossing.confirmed && pos.m_82557_(mc.f_91074_.m_20182_()) > -1.0D) { rollback(); return false; } if (!crossing.respawn) return false; boolean nearby = pos.m_82557_(mc.f_91074_.m_20182_()) <= 4.0D; crossing = null; nextPrediction = System.nanoTime() + 250_000_000L; if (!nearby) return false; LocalPlayer p = mc.f_91074_; p.f_108617_.m_104955_(new ServerboundAcceptTeleportationPacket(packet.m_132825_())); p.f_108617_.m_104955_(new ServerboundMovePlayerPacket.PosRot(p.m_20185_(), p.m_20186_(), p.m_20189_(), p.m_146908_(), p.m_146909_(), p.m_20096_())); acksPreserved++; return true; }
    /**
     * Past the deadline an unconfirmed crossing is rolled back, while a confirmed one is simply
     * dropped.
     */
    public static void tick() { if (crossing != null && System.nanoTime() > crossing.deadline) { if (!crossing.confirmed) rollback(); else crossing = null; } }
    /**
     * crossing is cleared before movePlayer so no pruning happens. Passing before as both previous
     * and current stops interpolation from streaking the player back.
     */
    private static void rollback() { ThresholdVisualBridge.cancel(); Crossing c = crossing; crossing = null; movePlayer(c.from, c.before, c.before, c.velocity, c.yaw, c.pitch); ThresholdRenderer.cancelHandoff(); nextPrediction = System.nanoTime() + 500_000_000L; }
    /**
     * Closes every cached renderer except the one the client is using, since that one stays in
     * use.
     */
    public static void clear() { ThresholdVisualBridge.clear(); nextPrediction = 0L; Minecraft mc = Minecraft.m_91087_(); crossing = null; for (Cached c : worlds.values()) { if (c.renderer() != mc.f_91060_) { c.renderer().m_109701_(null); c.renderer().close(); } } worlds.clear(); loadedPositions.clear(); ThresholdSky.clear(); ThresholdAtmosphere.clear(); }
}
