/*
 * Draws what lies beyond each portal into one off-screen colour and depth target, then blends it
 * into the main frame through the aperture shader, and covers the switch to a new dimension with a
 * full-screen view. Tags from the network enter accept(), which keeps up to eight Scene entries.
 * Each holds a block snapshot or streamed chunk surfaces plus remote actors. The AFTER_PARTICLES
 * pass bakes meshes a little each frame, marks a scene prepared once its chunk budget is compiled,
 * and draws sky, chunks and actors into the target. On client ticks predict() spots the player
 * crossing a portal and arms a handoff. The AFTER_LEVEL pass then draws the remote view
 * full-screen until native chunks are ready, and fades it out over 450 ms. All state is static;
 * clear() on logout or shader reload drops it.
 */
package dev.calvonix.backrooms.client;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexBuffer;
import com.mojang.blaze3d.vertex.VertexFormat;

import dev.calvonix.backrooms.ThresholdChunkBudget;
import dev.calvonix.backrooms.ThresholdNetwork;
import dev.calvonix.backrooms.ThresholdPortalBlockEntity;
import dev.calvonix.backrooms.ThresholdPortals;
import dev.calvonix.backrooms.ThresholdShape;
import dev.calvonix.backrooms.ThresholdSnapshot;
import dev.calvonix.backrooms.ThresholdSurface;
import dev.calvonix.backrooms.ThresholdTransition;
import dev.calvonix.backrooms.VisualEase;

import io.netty.buffer.Unpooled;

import it.unimi.dsi.fastutil.ints.IntArrayList;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.ColorResolver;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;
import org.slf4j.LoggerFactory;

@Mod.EventBusSubscriber(modid = "backrooms", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ThresholdRenderer {
    /**
     * Set only by the registerShaders callback; while it is null the render pass draws no portal
     * views.
     */
    private static ShaderInstance aperture;
    /**
     * One off-screen target with depth, shared by every scene in turn; it is rebuilt whenever the
     * main target's size changes and freed in clear().
     */
    private static TextureTarget target;
    /**
     * Keyed by dimension string plus the packed source origin. Lookups do not reorder a
     * LinkedHashMap in insertion mode, so eviction in accept() removes the scene added earliest,
     * not the one used least.
     */
    private static final LinkedHashMap<String, Scene> scenes = new LinkedHashMap<>();
    public static int renderedFrames;
    /**
     * Set when a RuntimeException escapes the render loop and reset only when the shader reloads,
     * so one failure turns off portal views and handoff drawing until then.
     */
    private static boolean failed;
    /**
     * Scene whose destination is being shown while the client switches levels. handoffUntil is a
     * nanoTime deadline, and handoffFade is 0 until the fade-out starts, then the nanoTime it
     * started.
     */
    private static Scene handoff;
    private static String handoffDimension;
    private static long handoffUntil;
    private static long handoffBegan;
    private static long handoffFade;
    /**
     * Counts consecutive AFTER_PARTICLES passes in which nativeReady() held; any failing frame
     * sets it back to 0.
     */
    private static int nativeReadyFrames;
    /**
     * Set only when this frame's AFTER_PARTICLES pass drew the handoff scene into target; the
     * AFTER_LEVEL pass composites full-screen only when it is set.
     */
    private static boolean handoffFrame;
    /**
     * Mapped start and end positions of the crossing, kept so the camera can be replaced when it
     * has not yet caught up with the move.
     */
    private static Vec3 handoffPrevious;
    private static Vec3 handoffCurrent;
    private static Frustum visibleFrustum;
    /**
     * Public counters read by handoffStatus() and other diagnostics; the code here only ever
     * increments them.
     */
    public static int handoffsCompleted;
    public static int loadingScreensSuppressed;
    public static int handoffFrames;
    /**
     * Calls both inHandoff() and nativeReady(), so building this string runs the chunk and ray
     * checks as well.
     */
    public static String handoffStatus() {
        return "armed=" + (handoff != null) + " active=" + inHandoff() + " nativeReady=" + nativeReady() + " completed=" + handoffsCompleted + " suppressed=" + loadingScreensSuppressed + " frames=" + handoffFrames;
    }
    /**
     * True only for an armed, prepared scene with no render failure and the deadline not yet
     * passed. Each true answer adds to loadingScreensSuppressed, so the counter grows with every
     * call that says yes.
     */
    public static boolean suppressLoadingScreen() { boolean ready = handoff != null && handoff.prepared && !failed && System.nanoTime() < handoffUntil; if (ready) loadingScreensSuppressed++; return ready; }
    /**
     * Stays false until the client's current level id string equals the handoff's target
     * dimension, and turns false again 12 s after the start.
     */
    public static boolean inHandoff() { Minecraft mc = Minecraft.m_91087_(); return handoff != null && mc.f_91073_ != null && mc.f_91073_.m_46472_().m_135782_().toString().equals(handoffDimension) && System.nanoTime() < handoffUntil; }
    /**
     * Answers whether the native world can take over. It needs every budget chunk around the
     * destination centre loaded, the player's block and the block below it passing the renderer
     * check, and nine view rays whose block hits also pass it.
     */
    private static boolean nativeReady() {
        Minecraft mc = Minecraft.m_91087_(); if (!inHandoff() || mc.f_91074_ == null) return false;
        for (ChunkPos chunk : ThresholdChunkBudget.positions(BlockPos.m_274446_(handoff.dest.center()), handoff.budget))
            if (!mc.f_91073_.m_7726_().m_5563_(chunk.f_45578_, chunk.f_45579_)) return false;
        if (!mc.f_91060_.m_202430_(mc.f_91074_.m_20183_()) || !mc.f_91060_.m_202430_(mc.f_91074_.m_20183_().m_7495_())) return false;
        Camera camera = mc.f_91063_.m_109153_();
        Vec3 origin = camera.m_90583_();
        Vec3 forward = Vec3.m_82498_(camera.m_90589_(), camera.m_90590_());
        // Looking straight up or down makes the cross product with world up nearly zero; below a
        // squared length of 0.01 it falls back to +X, so the vector being normalised is never zero
        // length.
        Vec3 right = forward.m_82537_(new Vec3(0, 1, 0)).m_82541_(); if (right.m_82556_() < 0.01) right = new Vec3(1, 0, 0);
        Vec3 up = right.m_82537_(forward).m_82541_();
        // Rays reach only as far as the fog end, so blocks hidden in fog never hold back the
        // takeover.
        float distance = ThresholdChunkBudget.fogEnd(BlockPos.m_274446_(handoff.dest.center()), origin, handoff.budget, handoff.range);
        // sample a 3x3 grid of rays across the view; every block hit must already be compiled
        for (double horizontal : new double[]{-.65, 0, .65}) for (double vertical : new double[]{-.45, 0, .45}) {
            // Offsets such as (.65, .45) are added to forward before normalising, so the corner
            // rays fan out about 33 and 24 degrees, then each is scaled to the fog distance.
            Vec3 target = origin.m_82549_(forward.m_82549_(right.m_82490_(horizontal)).m_82549_(up.m_82490_(vertical)).m_82541_().m_82490_(distance));
            BlockHitResult ray = mc.f_91073_.m_45547_(new ClipContext(origin, target, ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, mc.f_91074_));
            // A ray that hits nothing passes; a ray that hits a block fails the whole check unless
            // that block passes the renderer check.
            if (ray.m_6662_() == HitResult.Type.BLOCK && !mc.f_91060_.m_202430_(ray.m_82425_())) return false;
        }
        return true;
    }
    /**
     * A second call for the scene already in an active handoff returns at once, so repeated
     * triggers from predict() and a transition tag do not restart the 12 s clock (12_000_000_000
     * ns). The atmosphere starts with the fog end measured from the mapped current position.
     */
    private static void beginHandoff(Scene s, Vec3 previous, Vec3 current) { if (handoff == s && inHandoff()) return; handoff = s; handoffDimension = s.targetDimension; handoffBegan = System.nanoTime(); handoffUntil = handoffBegan + 12_000_000_000L; handoffFade = 0; nativeReadyFrames = 0; handoffFrame = false; handoffPrevious = previous; handoffCurrent = current; ThresholdAtmosphere.begin(s.targetDimension, ThresholdChunkBudget.fogEnd(BlockPos.m_274446_(s.dest.center()), current, s.budget, s.range), s.fogColor); }
    /**
     * Runs once per tick after the tick ends and only with a level and player present and the
     * third checked field null. The previous position comes from the player's old coordinate
     * fields. The first prepared scene in this dimension whose source the player's box crossed,
     * and whose destination ThresholdClientWorlds reports ready, gets its motion mapped to the far
     * side. If the client-side prediction also succeeds, the handoff begins and the loop stops.
     */
    @SubscribeEvent public static void predict(TickEvent.ClientTickEvent e) { if (e.phase != TickEvent.Phase.END) return; ThresholdClientWorlds.tick(); Minecraft mc = Minecraft.m_91087_(); if (mc.f_91073_ == null || mc.f_91074_ == null || mc.f_91080_ != null) return; LocalPlayer player = mc.f_91074_; Vec3 previous = new Vec3(player.f_19854_, player.f_19855_, player.f_19856_); for (Scene s : scenes.values()) if (s.prepared && s.dimension.equals(mc.f_91073_.m_46472_().m_135782_().toString()) && ThresholdPortals.crosses(previous, player.m_20182_(), s.source, player.m_20205_(), player.m_20206_()) && ThresholdClientWorlds.ready(s.targetDimension, s.dest, s.budget)) { ThresholdTransition.Motion motion = ThresholdTransition.mapMotion(s.source, s.dest, previous, player.m_20182_(), player.m_20184_()); if (ThresholdClientWorlds.predict(s.targetDimension, s.source, s.dest, previous)) { beginHandoff(s, motion.previous(), motion.current()); break; } } }
    /**
     * State for one portal view. range and budget default to 1000 and 32 until a tag sets them;
     * fogTime 0 marks fog easing as not yet started.
     */
    private static class Scene {
        String dimension; String targetDimension; ThresholdShape source; ThresholdShape dest; ThresholdSnapshot snap;
        VertexBuffer front; VertexBuffer back; int hash; long seen; int range = 1000; int budget = 32;
        boolean sky; boolean prepared; float sun = 1; float ambient; ThresholdLightMap lightMap; float fogDistance; long fogTime; long lastPrepared; Vec3 fogColor = new Vec3(.055,.048,.03);
        Map<Long, ChunkMesh> chunks = new HashMap<>(); Map<UUID, Actor> actors = new HashMap<>();
        /**
         * Frees GPU buffers, chunk meshes and actors but keeps snap, hash and prepared. Nulling
         * front makes the render pass bake the snapshot again. Freeing the handoff scene cancels
         * the handoff first.
         */
        void free() { if (this == handoff) cancelHandoff(); if (lightMap != null) { lightMap.close(); lightMap = null; } for (ChunkMesh c : chunks.values()) c.free(); chunks.clear(); actors.clear(); if (front != null) front.close(); if (back != null) back.close(); front = null; back = null; }
    }
    /**
     * The load callback stores the shader, frees every scene and buffer, and clears the failure
     * flag, so a shader reload also re-enables a view that had failed. An IOException while
     * creating the shader is rethrown unchecked.
     */
    public static void registerShaders(RegisterShadersEvent e) { try { e.registerShader(new ShaderInstance(e.getResourceProvider(), new ResourceLocation("backrooms", "threshold_aperture"), DefaultVertexFormat.f_85814_), s -> { aperture = s; clear(); failed = false; }); } catch (IOException ex) { throw new UncheckedIOException(ex); } }
    /**
     * Stops the visual bridge, atmosphere and client transition but leaves every scene cached,
     * unlike clear().
     */
    public static void cancelHandoff() { ThresholdVisualBridge.cancel(); ThresholdAtmosphere.clear(); handoff = null; handoffFrame = false; ThresholdClientTransition.clear(); }
    /**
     * handoff is nulled before the scenes are freed, so Scene.free does not pass through
     * cancelHandoff on this path.
     */
    public static void clear() { ThresholdClientWorlds.clear(); handoff = null; handoffFrame = false; ThresholdClientTransition.clear(); for (Scene s : scenes.values()) s.free(); scenes.clear(); if (target != null) { target.m_83930_(); target = null; } }
    public static int preparedViews() { return (int) scenes.values().stream().filter(s -> s.prepared).count(); }
    public static int sceneCount() { return scenes.size(); }
    /**
     * Adds each scene's snapshot hash to the hashes of its merged chunk surfaces; chunks still
     * gathering fragments add 0, and int overflow wraps.
     */
    static int checksum() { return scenes.values().stream().mapToInt(s -> s.hash + s.chunks.values().stream().mapToInt(c -> c.data == null ? 0 : c.data.hash()).sum()).sum(); }
    /**
     * Tags are handled in order: ignored without a level, "close" removes the scene, "native" goes
     * only to ThresholdClientWorlds, and every other tag is announced. A "transition" may start
     * the handoff. Any remaining kind touches a scene only when its dimension is the current one.
     */
    public static void accept(CompoundTag n) {
        if (n == null) return; Minecraft mc = Minecraft.m_91087_(); if (mc.f_91073_ == null) return;
        // The key is the dimension string followed by the decimal form of the packed source
        // origin, so two portals share a scene only when both match.
        ThresholdShape source = ThresholdPortalBlockEntity.readShape(n.m_128469_("source")); String dim = n.m_128461_("dimension"); String key = dim + source.origin().m_121878_();
        // Closing the handoff scene also cancels the handoff, through Scene.free.
        if (n.m_128471_("close")) { Scene s = scenes.remove(key); if (s != null) s.free(); return; }
        if (n.m_128461_("kind").equals("native")) { ThresholdClientWorlds.chunk(n); return; }
        ThresholdClientWorlds.announce(n);
        if (n.m_128461_("kind").equals("transition")) {
            // The previous position is read from px/py/pz and the current one from x/y/z. The
            // handoff starts only for a scene that is already prepared and a tag
            // ThresholdClientWorlds accepts as authoritative.
            ThresholdClientTransition.arm(n); Scene s = scenes.get(key); if (s != null && s.prepared && ThresholdClientWorlds.authoritative(n)) beginHandoff(s, new Vec3(n.m_128459_("px"), n.m_128459_("py"), n.m_128459_("pz")), new Vec3(n.m_128459_("x"), n.m_128459_("y"), n.m_128459_("z"))); return;
        }
        if (!mc.f_91073_.m_46472_().m_135782_().toString().equals(dim)) return;
        Scene s = scenes.get(key);
        // At the cap of 8 the earliest-inserted scene is freed before the new one is added.
        // source, dest and dimension are set only here; later tags with the same key do not change
        // them.
        if (s == null) { if (scenes.size() >= 8) { String oldest = scenes.keySet().iterator().next(); scenes.remove(oldest).free(); } s = new Scene(); s.source = source; s.dest = ThresholdPortalBlockEntity.readShape(n.m_128469_("target")); s.dimension = dim; scenes.put(key, s); }
        if (n.m_128441_("targetDimension")) s.targetDimension = n.m_128461_("targetDimension");
        // budget is clamped to 1..MAX_CHUNKS, or 32 when absent. range is clamped to 16..1000, so
        // 5000 becomes 1000.
        s.budget = n.m_128441_("budget") ? Mth.m_14045_(n.m_128451_("budget"), 1, ThresholdChunkBudget.MAX_CHUNKS) : 32;
        s.range = Mth.m_14045_(n.m_128451_("range"), 16, 1000);
        // Every non-transition tag for this scene refreshes seen; the render pass drops a scene
        // once the level's counter runs more than 65 past it.
        s.sky = n.m_128471_("sky"); s.sun = n.m_128441_("sun") ? n.m_128457_("sun") : 1F; s.ambient = n.m_128457_("ambient"); s.seen = mc.f_91073_.m_46467_();
        if (n.m_128441_("snapshot")) {
            ThresholdSnapshot snap = ThresholdSnapshot.load(n.m_128469_("snapshot"));
            // Only a changed hash replaces the snapshot. free() also drops streamed chunks and
            // actors, and the tag returns before any chunk or player handling.
            if (s.snap == null || s.hash != snap.hash()) { s.free(); s.snap = snap; s.hash = snap.hash(); } return;
        }
        if (n.m_128461_("kind").equals("chunk")) { acceptChunk(s, n.m_128469_("chunk")); return; }
        if (n.m_128461_("kind").equals("players")) acceptPlayers(s, n.m_128437_("players", 10));
    }

    @SubscribeEvent public static void logout(ClientPlayerNetworkEvent.LoggingOut e) { clear(); }
    /**
     * Runs at every stage with highest priority. The bridge overlay goes first. The method then
     * returns while ThresholdSky.rendering is set, so a nested sky draw does not recurse into
     * portal drawing.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST) public static void render(RenderLevelStageEvent e) {
        ThresholdVisualBridge.overlay(e, aperture);
        if (ThresholdSky.rendering) return;
        // Full-screen pass of the handoff: draws target over the finished frame once
        // AFTER_PARTICLES has refreshed it this frame.
        if (e.getStage() == RenderLevelStageEvent.Stage.AFTER_LEVEL) {
            if (inHandoff() && handoffFrame && !failed) {
                Minecraft mc = Minecraft.m_91087_();
                // Alpha stays 1 until the fade starts, then falls through VisualEase.smoother of
                // elapsed/450 ms, reaching its end once 450 ms have passed.
                float alpha = handoffFade == 0 ? 1F : 1 - VisualEase.smoother((System.nanoTime() - handoffFade) / 450_000_000F);
                // Depth test and depth writes are off so the quad covers the whole frame; Bridge 1
                // selects the shader's full-screen mode, where the portal path below sends 0.
                mc.m_91385_().m_83947_(true); RenderSystem.disableDepthTest(); RenderSystem.depthMask(false); RenderSystem.enableBlend(); RenderSystem.defaultBlendFunc(); RenderSystem.setShader(() -> aperture);
                aperture.m_173350_("PortalSampler", target.m_83975_()); aperture.m_173356_("ScreenSize").m_7971_(target.f_83915_, target.f_83916_); aperture.m_173356_("Bridge").m_5985_(1F); aperture.m_173356_("Opacity").m_5985_(alpha); screenQuad();
                // once fully opaque, copy the remote depth into the main target
                if (alpha > .999F) { GlStateManager._glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, target.f_83920_); GlStateManager._glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, mc.m_91385_().f_83920_); GlStateManager._glBlitFrameBuffer(0,0,target.f_83915_,target.f_83916_,0,0,target.f_83915_,target.f_83916_,GL11.GL_DEPTH_BUFFER_BIT,GL11.GL_NEAREST); mc.m_91385_().m_83947_(true); }
                // Restores blend and depth state for the rest of the frame and counts the frames
                // drawn.
                RenderSystem.disableBlend(); RenderSystem.depthMask(true); RenderSystem.enableDepthTest(); handoffFrames++;
            }
            return;
        }
        // Handoff state machine, stepped once per frame. The fade starts after 4 consecutive
        // native-ready frames and more than 250 ms since the start, or in any case during the
        // final second before the 12 s deadline, and the atmosphere is released at that moment.
        // 450 ms into the fade the handoff ends and is counted as completed. An armed handoff
        // whose dimension never matches is dropped once the deadline passes.
        if (e.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES || aperture == null || failed) return; Minecraft mc = Minecraft.m_91087_(); if (mc.f_91073_ == null || mc.f_91074_ == null || scenes.isEmpty()) return; RenderTarget main = mc.m_91385_(); visibleFrustum = e.getFrustum(); handoffFrame = false; if (handoff != null && inHandoff()) { if (nativeReady()) nativeReadyFrames++; else nativeReadyFrames = 0; if (handoffFade == 0 && ((nativeReadyFrames >= 4 && System.nanoTime() - handoffBegan > 250_000_000L) || System.nanoTime() > handoffUntil - 1_000_000_000L)) { handoffFade = System.nanoTime(); ThresholdAtmosphere.release(); } if (handoffFade != 0 && System.nanoTime() - handoffFade >= 450_000_000L) { handoff = null; handoffsCompleted++; ThresholdClientTransition.clear(); } } else if (handoff != null && System.nanoTime() > handoffUntil) { handoff = null; ThresholdAtmosphere.release(); }
        // A RuntimeException anywhere in the loop sets failed and logs it; the finally block
        // rebinds the main target and resets the render state whether or not it failed.
        try {
            Iterator<Scene> iterator = scenes.values().iterator(); int count = 0; while (iterator.hasNext()) {
                Scene s = iterator.next();
                boolean transferring = inHandoff() && s == handoff;
                // The handoff scene is kept even when its dimension differs from the current
                // level's. Other scenes from another dimension, or not refreshed for more than 65
                // ticks of the counter, are freed and removed.
                if (s != handoff && (!s.dimension.equals(mc.f_91073_.m_46472_().m_135782_().toString()) || mc.f_91073_.m_46467_() - s.seen > 65)) { s.free(); iterator.remove(); continue; }
                // Skips scenes whose source centre is over 512 blocks from the camera (squared
                // 256*256*4 = 262144) without using up one of the four per-frame slots.
                if (!transferring && s.source.center().m_82557_(e.getCamera().m_90583_()) > 256*256*4.0) continue;
                // At most four scenes per frame are baked and drawn, taken in map order.
                if (count++ >= 4) break;
                // Snapshot meshes for both faces are baked lazily, once after each snapshot
                // change.
                if (s.snap != null && s.front == null) { s.front = bake(s, 1); s.back = bake(s, -1); }
                // At most one chunk per scene per frame gets its two meshes compiled. The new
                // buffers are built before the old ones close, and bakeSurface may return null for
                // a face with no blocks.
                int compiled = 0; for (ChunkMesh chunk : s.chunks.values()) if (!chunk.baked && chunk.data != null && compiled++ < 1) { VertexBuffer nf = bakeSurface(s, chunk.data, 1), nb = bakeSurface(s, chunk.data, -1); if (chunk.front != null) chunk.front.close(); if (chunk.back != null) chunk.back.close(); chunk.front=nf; chunk.back=nb; chunk.baked=true; }
                // A scene becomes prepared once every chunk in its budget is baked, the
                // destination world is ready, and the player is within 48 blocks (squared 2304);
                // the server is then told through refreshPrepared.
                if (!s.prepared) { boolean ready = true; for (ChunkPos cp : ThresholdChunkBudget.positions(BlockPos.m_274446_(s.dest.center()), s.budget)) { ChunkMesh c = s.chunks.get(cp.m_45588_()); if (c == null || !c.baked) ready = false; } if (ready && ThresholdClientWorlds.ready(s.targetDimension, s.dest, s.budget) && mc.f_91074_.m_20238_(s.source.center()) < 48*48) { refreshPrepared(s.source.origin(), s); s.prepared = true; s.lastPrepared = mc.f_91073_.m_46467_(); } }
                // While prepared and within 48 blocks, the prepared notice is resent every 20
                // ticks of the level counter.
                if (s.prepared && mc.f_91073_.m_46467_() - s.lastPrepared >= 20 && s.dimension.equals(mc.f_91073_.m_46472_().m_135782_().toString()) && mc.f_91074_.m_20238_(s.source.center()) < 48*48) { refreshPrepared(s.source.origin(), s); s.lastPrepared = mc.f_91073_.m_46467_(); }
                // During a handoff every other scene still bakes and prepares above but is not
                // drawn.
                if (inHandoff() && !transferring) continue;
                // The shared target follows the main target's size, so a window resize rebuilds it
                // on the next frame.
                if (target == null || target.f_83915_ != main.f_83915_ || target.f_83916_ != main.f_83916_) { if (target != null) target.m_83930_(); target = new TextureTarget(main.f_83915_, main.f_83916_, true, Minecraft.f_91002_); }
                Vec3 camera = e.getCamera().m_90583_();
                // if the camera has not caught up with the handoff yet, follow the predicted motion instead
                if (transferring) { if (Boolean.getBoolean("backrooms.thresholdSmoke") && handoffFrames < 3) System.out.println("THRESHOLD_HANDOFF_CAMERA camera=" + camera + " player=" + mc.f_91074_.m_20182_() + " expected=" + handoffCurrent + " previous=" + handoffPrevious); if (camera.m_82557_(handoffCurrent) > 128*128) camera = handoffPrevious.m_165921_(handoffCurrent, e.getPartialTick()).m_82520_(0, mc.f_91074_.m_20192_(), 0); }
                // front tells which side of the source plane the camera is on and picks which
                // baked face to draw. m is the snapshot corner, or the destination origin without
                // a snapshot.
                boolean front = ThresholdPortals.normal(camera, s.source) >= 0; Vec3 center = s.source.center(), d = s.dest.center(); BlockPos m = s.snap == null ? s.dest.origin() : s.snap.min();
                // The global fog settings are saved here and restored after the scene is drawn, so
                // the main world's fog is untouched.
                var savedShape = RenderSystem.getShaderFogShape(); var savedFog = RenderSystem.getShaderFogStart(); var savedEnd = RenderSystem.getShaderFogEnd(); var savedColor = RenderSystem.getShaderFogColor().clone();
                // Without a handoff the camera is mapped through the portal for sky and fog;
                // during one it is already on the far side. Fog uses the raw value on the first
                // frame, then eases at rate .22 but never above the raw value, so it can shrink at
                // once yet grows gradually. portalYaw is source angle minus dest angle minus π.
                Vec3 skyCamera = transferring ? camera : ThresholdPortals.map(camera, s.source, s.dest); float rawFog = ThresholdChunkBudget.fogEnd(BlockPos.m_274446_(s.dest.center()), skyCamera, s.budget, s.range); long fogNow = System.nanoTime(); s.fogDistance = s.fogTime == 0 ? rawFog : Math.min(rawFog, VisualEase.step(s.fogDistance, rawFog, (fogNow-s.fogTime)/1_000_000_000D, .22)); s.fogTime = fogNow; float fogLimit = s.fogDistance; float portalYaw = (float)(s.source.angle() - s.dest.angle() - Math.PI); Matrix4f skyRotation = new Matrix4f(e.getPoseStack().m_85850_().m_252922_()); if (!transferring) skyRotation.rotateY(portalYaw); float skyCameraYaw = e.getCamera().m_90590_() + (transferring ? 0 : (float)Math.toDegrees(portalYaw)); s.fogColor = ThresholdSky.draw(s.targetDimension, target, skyRotation, e.getProjectionMatrix(), e.getPartialTick(), skyCamera, skyCameraYaw, e.getCamera().m_90589_(), fogLimit);
                target.m_83947_(true); RenderSystem.enableDepthTest(); RenderSystem.depthMask(true); RenderSystem.disableBlend(); RenderSystem.enableCull();
                // The light map is made on first use and bound with this scene's sun and ambient
                // values before the block atlas is set.
                if (s.lightMap == null) s.lightMap = new ThresholdLightMap(); s.lightMap.bind(s.sun, s.ambient, e.getPartialTick()); RenderSystem.setShaderTexture(0, TextureAtlas.f_118259_);
                // Places snapshot mesh coordinates, taken from corner m, so that the destination
                // centre lands on the source centre. The chain moves to the source centre relative
                // to the camera, turns by portalYaw, then shifts from the destination centre back
                // to m.
                Matrix4f view = new Matrix4f(e.getPoseStack().m_85850_().m_252922_()).translate((float)(center.f_82479_-camera.f_82479_),(float)(center.f_82480_-camera.f_82480_),(float)(center.f_82481_-camera.f_82481_)).rotateY(portalYaw).translate((float)(m.m_123341_()-d.f_82479_),(float)(m.m_123342_()-d.f_82480_),(float)(m.m_123343_()-d.f_82481_));
                RenderSystem.setShaderFogShape(FogShape.SPHERE);
                // ChunkOffset is zeroed because every matrix already carries the full offset. Fog
                // starts at 60% of the limit, so a limit of 100 fades from 60 to 100.
                GameRenderer.m_172646_().m_173356_("ChunkOffset").m_5889_(0,0,0); RenderSystem.setShaderFogStart(fogLimit * 0.60F); RenderSystem.setShaderFogEnd(fogLimit); RenderSystem.setShaderFogColor((float)s.fogColor.f_82479_,(float)s.fogColor.f_82480_,(float)s.fogColor.f_82481_,1);
                // The snapshot mesh is drawn only while no streamed chunks exist; once chunks
                // arrive they replace it.
                if (s.chunks.isEmpty() && s.snap != null) { VertexBuffer buffer = front ? s.front : s.back; if (buffer != null) { buffer.m_85921_(); buffer.m_253207_(view, e.getProjectionMatrix(), GameRenderer.m_172646_()); VertexBuffer.m_85931_(); } }
                // Same placement as view but without the final shift, since each chunk adds its
                // own offset from the destination centre.
                Matrix4f remote = new Matrix4f(e.getPoseStack().m_85850_().m_252922_()).translate((float)(center.f_82479_-camera.f_82479_),(float)(center.f_82480_-camera.f_82480_),(float)(center.f_82481_-camera.f_82481_)).rotateY((float)(s.source.angle()-s.dest.angle()-Math.PI));
                // In a handoff the camera already stands in the destination dimension, so meshes
                // sit at the destination centre with no rotation.
                if (transferring) remote = new Matrix4f(e.getPoseStack().m_85850_().m_252922_()).translate((float)(d.f_82479_-camera.f_82479_),(float)(d.f_82480_-camera.f_82480_),(float)(d.f_82481_-camera.f_82481_));
                // Each chunk mesh is local to its chunk corner (x*16, minY, z*16), so its matrix
                // adds that corner minus the destination centre.
                for (ChunkMesh chunk : s.chunks.values()) {
                    // A handoff draws both faces because the camera may stand on either side of
                    // the destination plane; otherwise only the face toward the viewer is drawn.
                    VertexBuffer[] buffers = transferring ? new VertexBuffer[]{chunk.front, chunk.back} : new VertexBuffer[]{front ? chunk.front : chunk.back};
                    for (VertexBuffer buffer : buffers)
                    if (buffer != null) { Matrix4f cv = new Matrix4f(remote).translate((float)(chunk.data.x()*16-d.f_82479_),(float)(chunk.data.minY()-d.f_82480_),(float)(chunk.data.z()*16-d.f_82481_)); buffer.m_85921_(); buffer.m_253207_(cv, e.getProjectionMatrix(), GameRenderer.m_172646_()); VertexBuffer.m_85931_(); }
                }
                renderPlayers(s, remote, e, front);
                RenderSystem.setShaderFogShape(savedShape); RenderSystem.setShaderFogStart(savedFog); RenderSystem.setShaderFogEnd(savedEnd); RenderSystem.setShaderFogColor(savedColor[0],savedColor[1],savedColor[2],savedColor[3]);
                // The main target is rebound before target is handed to the visual bridge for its
                // capture.
                mc.f_91063_.m_109154_().m_109896_(); main.m_83947_(true); ThresholdVisualBridge.capture(s.dimension, s.source, target);
                // The handoff scene skips the aperture composite; the AFTER_LEVEL pass draws it
                // full-screen instead.
                if (transferring) { handoffFrame = true; continue; }
                // Composite pass: the shader reads target and uses the inverse matrices to rebuild
                // view rays, so only pixels inside the portal rectangle show the remote image.
                RenderSystem.disableCull(); RenderSystem.disableBlend(); RenderSystem.enableDepthTest(); RenderSystem.depthMask(true); RenderSystem.setShader(() -> aperture);
                aperture.m_173350_("PortalSampler", target.m_83975_()); aperture.m_173356_("ScreenSize").m_7971_(main.f_83915_,main.f_83916_); aperture.m_173356_("PortalProjection").m_5679_(e.getProjectionMatrix()); aperture.m_173356_("PortalView").m_5679_(e.getPoseStack().m_85850_().m_252922_()); aperture.m_173356_("InvPortalProjection").m_5679_(new Matrix4f(e.getProjectionMatrix()).invert()); aperture.m_173356_("InvPortalView").m_5679_(new Matrix4f(e.getPoseStack().m_85850_().m_252922_()).invert());
                // The portal basis comes from turning unit X and Z by the source angle, with the
                // origin relative to the camera. A 3 by 4 portal sends a half-size of (1.5, 2).
                Vec3 o = s.source.center().m_82546_(camera), right = ThresholdPortals.rotate(new Vec3(1,0,0), s.source.angle()), normal = ThresholdPortals.rotate(new Vec3(0,0,1), s.source.angle());
                aperture.m_173356_("PortalOrigin").m_5889_((float)o.f_82479_,(float)o.f_82480_,(float)o.f_82481_); aperture.m_173356_("PortalRight").m_5889_((float)right.f_82479_,(float)right.f_82480_,(float)right.f_82481_); aperture.m_173356_("PortalNormal").m_5889_((float)normal.f_82479_,(float)normal.f_82480_,(float)normal.f_82481_); aperture.m_173356_("PortalHalfSize").m_7971_(s.source.width()/2F,s.source.height()/2F); aperture.m_173356_("Bridge").m_5985_(0); aperture.m_173356_("Opacity").m_5985_(1); screenQuad(); renderedFrames++;
            }
        } catch (RuntimeException ex) { failed = true; LoggerFactory.getLogger(ThresholdRenderer.class).error("Threshold view disabled after rendering failure; physical travel remains available", ex); }
        finally { mc.f_91063_.m_109154_().m_109896_(); main.m_83947_(true); VertexBuffer.m_85931_(); RenderSystem.enableCull(); RenderSystem.enableDepthTest(); RenderSystem.depthMask(true); RenderSystem.setShaderColor(1,1,1,1); }
    }
    /**
     * Four clip-space corners from -1 to 1 cover the whole screen in a position-only format; the
     * shader decides what each pixel shows.
     */
    private static void screenQuad() { BufferBuilder b = Tesselator.m_85913_().m_85915_(); b.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85814_); b.m_5483_(-1,-1,0).m_5752_(); b.m_5483_(1,-1,0).m_5752_(); b.m_5483_(1,1,0).m_5752_(); b.m_5483_(-1,1,0).m_5752_(); BufferUploader.m_231202_(b.m_231175_()); }
    /**
     * Fragments of one chunk revision collect in slices until every part has arrived and then
     * merge into data. baked false means data still needs meshes. free() keeps data, so those
     * meshes can be rebuilt.
     */
    private static class ChunkMesh { ThresholdSurface data; VertexBuffer front; VertexBuffer back; boolean baked; int revision; int parts; ThresholdSurface[] slices; void free() { if (front != null) front.close(); if (back != null) back.close(); front = back = null; baked = false; } }
    /**
     * The entity is drawn between previous and next over 100 ms from stamp, which is wall-clock
     * milliseconds.
     */
    private static final class Actor { Entity entity; Vec3 previous; Vec3 next; long stamp; float yaw; float body; float pitch; int light; }
    /**
     * parts must be 1..128 and part within range, or the tag throws, which drops the whole tag. A
     * new revision discards any half-gathered fragments. The merge waits for every slot and joins
     * arrays in part order: with parts 3 arriving as 2, 0, 1, it happens on the third and
     * concatenates 0, 1, 2. Volume comes from fragment 0.
     */
    private static void acceptChunk(Scene scene, CompoundTag n) { ThresholdSurface slice = ThresholdSurface.load(n); long key = ChunkPos.m_45589_(slice.x(), slice.z()); ChunkMesh c = scene.chunks.computeIfAbsent(key, ignored -> new ChunkMesh()); int parts = n.m_128451_("parts"), part = n.m_128451_("part"), revision = n.m_128451_("revision"); if (parts < 1 || parts > 128 || part < 0 || part >= parts) throw new IllegalArgumentException("Invalid portal chunk fragmentation"); if (reuseMesh(c, revision)) return; if (c.slices == null || c.revision != revision) { c.slices = new ThresholdSurface[parts]; c.parts = parts; c.revision = revision; } c.slices[part] = slice; for (ThresholdSurface item : c.slices) if (item == null) return; IntArrayList cells = new IntArrayList(), states = new IntArrayList(), lights = new IntArrayList(); for (ThresholdSurface item : c.slices) { cells.addElements(cells.size(), item.cells()); states.addElements(states.size(), item.states()); lights.addElements(lights.size(), item.lights()); } c.baked = false; c.data = new ThresholdSurface(slice.x(), slice.z(), slice.minY(), cells.toIntArray(), states.toIntArray(), lights.toIntArray(), c.slices[0].volume()); c.slices = null; }
    /**
     * Each list replaces the scene's actor set: ids missing from it are removed at the end, and
     * new ids create entities.
     */
    private static void acceptPlayers(Scene scene, ListTag list) {
        Minecraft mc = Minecraft.m_91087_(); Set<UUID> present = new HashSet<>(); long now = System.currentTimeMillis();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag n = list.m_128728_(i); UUID id = n.m_128342_("uuid"); present.add(id); Actor actor = scene.actors.get(id); Vec3 pos = new Vec3(n.m_128459_("x"), n.m_128459_("y"), n.m_128459_("z"));
            // An empty type or minecraft:player makes a RemotePlayer with the tag's uuid and name.
            // Other types come from the entity registry, and an unknown or unbuildable type is
            // skipped. An existing actor restarts from its last drawn position, so a new update
            // continues the motion without a jump.
            if (actor == null) { actor = new Actor(); String type = n.m_128461_("type"); if (!type.isEmpty() && !type.equals("minecraft:player")) { EntityType<?> kind = BuiltInRegistries.f_256780_.m_6612_(new ResourceLocation(type)).orElse(null); if (kind == null) continue; actor.entity = kind.m_20615_(mc.f_91073_); if (actor.entity == null) continue; } else actor.entity = new RemotePlayer(mc.f_91073_, new GameProfile(id, n.m_128461_("name"))); actor.entity.m_20084_(id); actor.entity.m_20234_(-Math.abs(id.hashCode())); actor.entity.m_146884_(pos); actor.previous = pos; scene.actors.put(id, actor); } else actor.previous = actor.entity.m_20182_();
            // tracked entity data is a sequence of (id, value) entries ended by 255
            if (n.m_128441_("tracked")) { FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.wrappedBuffer(n.m_128463_("tracked"))); try { List<SynchedEntityData.DataValue<?>> values = new ArrayList<>(); while (buf.isReadable()) { int trackedId = buf.readUnsignedByte(); if (trackedId == 255) break; values.add(SynchedEntityData.DataValue.m_252860_(buf, trackedId)); } actor.entity.m_20088_().m_135356_(values); } finally { buf.release(); } }
            // An unrecognised pose name leaves the previous pose. Each equipment slot is read from
            // a sub-tag named after the slot and applies only to living entities.
            actor.next = pos; actor.stamp = now; actor.yaw = n.m_128457_("yaw"); actor.body = n.m_128457_("body"); actor.pitch = n.m_128457_("pitch"); actor.light = n.m_128451_("light"); actor.entity.m_6842_(n.m_128471_("invisible")); actor.entity.m_20260_(n.m_128471_("sneak")); actor.entity.m_6858_(n.m_128471_("sprint")); try { actor.entity.m_20124_(Pose.valueOf(n.m_128461_("pose"))); } catch (IllegalArgumentException ignored) {} if (actor.entity instanceof LivingEntity living) for (EquipmentSlot slot : EquipmentSlot.values()) living.m_8061_(slot, ItemStack.m_41712_(n.m_128469_(slot.m_20751_())));
        }
        // Drops actors whose ids did not appear in this list.
        scene.actors.keySet().retainAll(present);
    }
    public static int remotePlayers() { return scenes.values().stream().mapToInt(s -> (int)s.actors.values().stream().filter(a -> a.entity instanceof Player).count()).sum(); }
    public static int streamedChunks() { return scenes.values().stream().mapToInt(s -> s.chunks.size()).sum(); }
    /**
     * alpha is elapsed milliseconds / 100, clamped, so 50 ms after an update the actor is halfway
     * along. Outside a handoff, actors on the far side of the destination plane from the viewer
     * are skipped. Old and current position and rotation fields are set equal, so the partial tick
     * does not move them. Tick count follows the wall clock at 50 ms per tick, and limb speed is
     * distance moved times 8, capped at 1. Shadows are switched off and restored in the finally
     * block, and buffers flush once after all actors.
     */
    private static void renderPlayers(Scene s, Matrix4f view, RenderLevelStageEvent e, boolean front) { Minecraft mc = Minecraft.m_91087_(); EntityRenderDispatcher dispatcher = mc.m_91290_(); boolean shadows = mc.f_91066_.m_231818_().m_231551_(); dispatcher.m_114468_(false); MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_(); try { for (Actor a : s.actors.values()) { float alpha = Mth.m_14036_((System.currentTimeMillis()-a.stamp)/100F,0,1); Vec3 pos = a.previous.m_165921_(a.next, alpha); if (!(s == handoff && inHandoff()) && ThresholdPortals.normal(pos, s.dest) * (front ? 1 : -1) < 0) continue; var entity = a.entity; Vec3 prior = entity.m_20182_(); entity.m_146884_(pos); entity.f_19790_=entity.f_19854_=pos.f_82479_; entity.f_19791_=entity.f_19855_=pos.f_82480_; entity.f_19792_=entity.f_19856_=pos.f_82481_; entity.m_146922_(a.yaw); entity.f_19859_=a.yaw; if (entity instanceof LivingEntity living) { living.f_20883_=living.f_20884_=a.body; living.f_20885_=living.f_20886_=a.yaw; } entity.m_146926_(a.pitch); entity.f_19860_=a.pitch; entity.f_19797_=(int)(System.currentTimeMillis()/50); if (entity instanceof LivingEntity living) living.f_267362_.m_267566_((float)Math.min(1, prior.m_82554_(pos)*8), .4F); PoseStack pose = new PoseStack(); pose.m_252931_(view); Vec3 relative = pos.m_82546_(s.dest.center()); dispatcher.m_114384_(entity, relative.f_82479_, relative.f_82480_, relative.f_82481_, a.yaw, e.getPartialTick(), pose, buffers, a.light); }
        buffers.m_109911_(); } finally { dispatcher.m_114468_(shadows); } }
    /**
     * Bakes one face of a merged chunk surface. Cells more than .01 on the wrong side of the
     * destination plane are left out. A face with no cells returns null after releasing the built
     * data, and the render loop skips nulls.
     */
    private static VertexBuffer bakeSurface(Scene scene, ThresholdSurface data, int side) {
        Minecraft mc = Minecraft.m_91087_(); BufferBuilder b = Tesselator.m_85913_().m_85915_(); b.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85811_); PoseStack pose = new PoseStack(); RandomSource random = RandomSource.m_216327_(); int added = 0; SurfaceWindow view = new SurfaceWindow(data);
        // each cell packs x in bits 6-9, z in bits 10-13 and the height above minY from bit 14
        for (int i = 0; i < data.cells().length; i++) { int e = data.cells()[i], x=e>>>6&15, z=e>>>10&15, y=e>>>14; BlockPos world = new BlockPos(data.x()*16+x,data.minY()+y,data.z()*16+z); if (ThresholdPortals.normal(Vec3.m_82512_(world), scene.dest) * side < -.01) continue; BlockState state = Block.m_49803_(data.states()[i]); pose.m_85836_(); pose.m_252880_(x,y,z); mc.m_91289_().renderBatched(state, world, view, pose, b, true, random, ModelData.EMPTY, RenderType.m_110463_()); pose.m_85849_(); added++; }
        // The data is uploaded into a static buffer, and the shared vertex buffer is unbound right
        // after.
        var rendered = b.m_231175_(); if (added == 0) { rendered.m_231200_(); return null; } VertexBuffer v = new VertexBuffer(VertexBuffer.Usage.STATIC); v.m_85921_(); v.m_231221_(rendered); VertexBuffer.m_85931_(); return v;
    }
    /**
     * Block getter over a surface's volume. Biome names resolve through the registry, and any
     * missing one falls back to the biome at the player's position. Without a volume it reports
     * air, height 384 and light 0. The biome index is clamped to the last entry. Face shade is .5
     * down, 1 up, .8 north and south, .6 east and west, or 1 when shading is off.
     */
    private static final class SurfaceWindow implements BlockAndTintGetter { final ThresholdSurface data; final Biome[] biomes; SurfaceWindow(ThresholdSurface data) { this.data=data; Minecraft mc=Minecraft.m_91087_(); Registry<Biome> registry=mc.f_91073_.m_9598_().m_175515_(Registries.f_256952_); biomes=new Biome[data.volume().biomes().length]; for (int i=0;i<biomes.length;i++) { biomes[i]=registry.m_7745_(new ResourceLocation(data.volume().biomes()[i])); if (biomes[i]==null) biomes[i]=mc.f_91073_.m_204166_(mc.f_91074_.m_20183_()).m_203334_(); } } int index(BlockPos p) { return data.volume()==null ? -1 : data.volume().index(p.m_123341_(),p.m_123342_(),p.m_123343_(),data.x(),data.z()); } public BlockState m_8055_(BlockPos p) { return data.volume()==null?Blocks.f_50016_.m_49966_():Block.m_49803_(data.volume().state(index(p))); } public FluidState m_6425_(BlockPos p) { return m_8055_(p).m_60819_(); } public BlockEntity m_7702_(BlockPos p) { return null; } public int m_141928_() { return data.volume()==null?384:data.volume().height(); } public int m_141937_() { return data.volume()==null?data.minY():data.volume().minY(); } public float m_7717_(Direction d, boolean shade) { return !shade?1F:switch(d){case DOWN->.5F;case UP->1F;case NORTH,SOUTH->.8F;default->.6F;}; } public LevelLightEngine m_5518_() { return Minecraft.m_91087_().f_91073_.m_5518_(); } public int m_6171_(BlockPos p, ColorResolver resolver) { int index = data.volume().biomeIndex(p.m_123341_(),p.m_123342_(),p.m_123343_(),data.x(),data.z()); return resolver.m_130045_(biomes[Math.min(index,biomes.length-1)], p.m_123341_(), p.m_123343_()); } public int m_45517_(LightLayer layer, BlockPos p) { return data.volume()==null?0:data.volume().brightness(index(p),layer); } }
    /**
     * Bakes one face of the snapshot box in y, z, x order, keeping only MODEL-shaped blocks on the
     * viewer's side. The random source uses fixed seed 0, so one snapshot always gives the same
     * block variants. Unlike bakeSurface it returns a buffer even when nothing was added.
     */
    private static VertexBuffer bake(Scene s, int side) { Minecraft mc = Minecraft.m_91087_(); Window view = new Window(s.snap); BufferBuilder b = Tesselator.m_85913_().m_85915_(); b.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85811_); PoseStack pose = new PoseStack(); RandomSource random = RandomSource.m_216335_(0); for (int y=0;y<ThresholdSnapshot.Y;y++)for(int z=0;z<ThresholdSnapshot.Z;z++)for(int x=0;x<ThresholdSnapshot.X;x++){ BlockPos p=s.snap.min().m_7918_(x,y,z); if (ThresholdPortals.normal(Vec3.m_82512_(p), s.dest) * side < -.01) continue; BlockState state=view.m_8055_(p); if (state.m_60799_()!=RenderShape.MODEL) continue; pose.m_85836_(); pose.m_252880_(x,y,z); mc.m_91289_().renderBatched(state,p,view,pose,b,true,random,ModelData.EMPTY,RenderType.m_110463_()); pose.m_85849_(); } VertexBuffer v=new VertexBuffer(VertexBuffer.Usage.STATIC); v.m_85921_(); v.m_231221_(b.m_231175_()); VertexBuffer.m_85931_(); return v; }
    /**
     * Re-checks readiness before each notice, so a destination that stopped being ready sends
     * nothing.
     */
    private static void refreshPrepared(BlockPos pos, Scene scene) { if (ThresholdClientWorlds.ready(scene.targetDimension, scene.dest, scene.budget)) ThresholdNetwork.prepared(pos); }
    /**
     * Passes whether merged data exists, whether fragments are being gathered, and both revisions
     * to PortalVisualState.sameRevision.
     */
    private static boolean reuseMesh(ChunkMesh mesh, int revision) { return PortalVisualState.sameRevision(Objects.nonNull(mesh.data), Objects.nonNull(mesh.slices), mesh.revision, revision); }
    /**
     * Block getter over the snapshot box. Positions outside it read as air with sky light 15 and
     * block light 0. The tint uses the biome at the player's position for every block.
     */
    private record Window(ThresholdSnapshot data) implements BlockAndTintGetter {
        /**
         * Converts a world position to box-relative x, y, z and returns -1 when any axis falls
         * outside X, Y or Z.
         */
        int index(BlockPos p) { int x=p.m_123341_()-data.min().m_123341_(),y=p.m_123342_()-data.min().m_123342_(),z=p.m_123343_()-data.min().m_123343_(); return x>=0&&x<ThresholdSnapshot.X&&y>=0&&y<ThresholdSnapshot.Y&&z>=0&&z<ThresholdSnapshot.Z?ThresholdSnapshot.index(x,y,z):-1; }
        public BlockState m_8055_(BlockPos p) { int i=index(p); return i<0?Blocks.f_50016_.m_49966_():Block.m_49803_(data.states()[i]); }
        public FluidState m_6425_(BlockPos p) { return m_8055_(p).m_60819_(); }
        public BlockEntity m_7702_(BlockPos p) { return null; }
        public int m_141928_(){return ThresholdSnapshot.Y;} public int m_141937_(){return data.min().m_123342_();}
        public float m_7717_(Direction d,boolean shade){return !shade?1F:switch(d){case DOWN->.5F;case UP->1F;case NORTH,SOUTH->.8F;default->.6F;};}
        public LevelLightEngine m_5518_(){return Minecraft.m_91087_().f_91073_.m_5518_();}
        public int m_6171_(BlockPos p,ColorResolver resolver){return resolver.m_130045_(Minecraft.m_91087_().f_91073_.m_204166_(Minecraft.m_91087_().f_91074_.m_20183_()).m_203334_(),p.m_123341_(),p.m_123343_());}
        // block light sits in bits 4-7, sky light in bits 20-23
        public int m_45517_(LightLayer layer,BlockPos p){int i=index(p); if(i<0) return layer==LightLayer.SKY?15:0; return layer==LightLayer.BLOCK?data.lights()[i]>>4&15:data.lights()[i]>>20&15;}
    }
}
