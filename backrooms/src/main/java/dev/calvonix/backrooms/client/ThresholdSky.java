/*
 * Renders a destination dimension's sky into an off-screen target, seen from a given eye position,
 * yaw and pitch. draw enters the destination level through ThresholdClientWorlds.inWorld and
 * places a cached per-level RemotePlayer at the viewpoint. It then aims the shared Camera from
 * that observer, and for dimensions with a sky it sets up destination fog and clears the target to
 * the fog color before PortalSkySafety runs the native sky render. An outer finally always
 * rebuilds fog for the player's current level, so destination fog does not leak into normal
 * rendering.
 */
package dev.calvonix.backrooms.client;

import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModList;

import org.joml.Matrix4f;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Renders the destination dimension's sky into a portal target. Dimensions with a sky use
 * Minecraft's native sky and fog; when that fails, the destination fog color fills the target.
 */
public final class ThresholdSky {
    /**
     * True only while draw is setting up destination fog, rendering the sky, or restoring the
     * player's fog; each of these blocks resets it in a finally.
     */
    public static boolean rendering;
    /**
     * frames counts successful native sky renders, nightFrames the subset where the level value
     * checked below exceeds 0.1, and fallbackFrames failed renders that fell back to the fog
     * color; nothing shown resets them.
     */
    public static int frames, nightFrames, fallbackFrames;

    private static final Camera camera = new Camera();
    /**
     * One observer per destination level, created on first use with the local player's profile and
     * reused every frame; clear empties it.
     */
    private static final Map<ClientLevel, RemotePlayer> observers = new WeakHashMap<>();
    private static final Logger LOG = LoggerFactory.getLogger(ThresholdSky.class);
    /**
     * Evaluated once at class load and passed to PortalSkySafety.render; it also gates the
     * one-time info log below.
     */
    private static final boolean pipelineFallback = ModList.get().isLoaded("oculus") || ModList.get().isLoaded("iris");
    /**
     * Never reset, not even by clear, so the shader-pack message is logged at most once per run.
     */
    private static boolean fallbackLogged;

    /**
     * Sets the target's clear color to the given color at full alpha, clears the target, and
     * leaves it bound for writing.
     */
    private static void clearTarget(TextureTarget target, Vec3 color) {
        target.m_83931_((float) color.f_82479_, (float) color.f_82480_, (float) color.f_82481_, 1f);
        target.m_83954_(Minecraft.f_91002_);
        target.m_83947_(true);
    }

    /**
     * Returns the background color used for the target: the fog color when the destination has a
     * sky, otherwise the fixed default below.
     */
    public static Vec3 draw(
            String dimensionKey, TextureTarget target, Matrix4f view, Matrix4f projection, float partial,
            Vec3 origin, float yaw, float pitch, float farPlane) {
        var minecraft = Minecraft.m_91087_();
        // A one-element array so the lambda can replace the color; the default stays when the
        // dimension has no sky or the callback never runs.
        var clear = new Vec3[] { new Vec3(0.055, 0.048, 0.030) };
        try {
            ThresholdClientWorlds.inWorld(dimensionKey, level -> {
            rendering = true;
            try {
            var observer = observers.computeIfAbsent(level,
                    value -> new RemotePlayer(value, minecraft.f_91074_.m_36316_()));
            // The origin is the camera eye; the observer's feet go one eye height below it.
            var eye = origin.m_82492_(0, observer.m_20192_(), 0);
            observer.m_146884_(eye);
            // Previous-tick position and rotation are set equal to the current ones, so
            // interpolation gives exactly this pose for any partial tick.
            observer.f_19854_ = eye.f_82479_; observer.f_19855_ = eye.f_82480_; observer.f_19856_ = eye.f_82481_;
            observer.m_146922_(yaw); observer.f_19859_ = yaw;
            observer.m_146926_(pitch); observer.f_19860_ = pitch;
            camera.m_90575_(level, observer, false, false, 1f);
            // Sky type NONE skips fog and sky rendering entirely; the target is just cleared to
            // the default color.
            var hasSky = level.m_104583_().m_108883_() != DimensionSpecialEffects.SkyType.NONE;
            if (hasSky) {
                // Computes the destination fog color at the client's render distance and applies
                // it, so the shader fog color read next belongs to the destination.
                FogRenderer.m_109018_(camera, partial, level,
                        minecraft.f_91066_.m_231984_().m_231551_(), 0f);
                FogRenderer.m_109036_();
                // The destination fog color becomes the background color.
                var fog = RenderSystem.getShaderFogColor();
                clear[0] = new Vec3(fog[0], fog[1], fog[2]);
            }
            // The clear comes before the sky, so any pixels the sky leaves untouched show the
            // background color.
            clearTarget(target, clear[0]);
            if (hasSky) {
                // Native sky; on failure the target is cleared back to the fog color.
                var rendered = PortalSkySafety.render(pipelineFallback, () -> {
                    var sky = new PoseStack();
                    sky.m_252931_(view);
                    RenderSystem.disableBlend();
                    minecraft.f_91060_.m_202423_(sky, projection, partial, camera, false,
                            () -> FogRenderer.m_234172_(
                                    camera, FogRenderer.FogMode.FOG_SKY, farPlane, false, partial));
                }, exception -> LOG.warn("Native threshold sky failed; using destination fog background without disabling portal terrain", exception));
                if (rendered) {
                    frames++;
                    if (level.m_104811_(partial) > 0.1f) nightFrames++;
                } else {
                    // A failed render may have drawn part of the sky, so the target is cleared
                    // again to the same fog color, and blending is turned off.
                    clearTarget(target, clear[0]);
                    RenderSystem.disableBlend();
                    fallbackFrames++;
                    if (pipelineFallback && !fallbackLogged) {
                        fallbackLogged = true;
                        LOG.info("Oculus/Iris detected: threshold skies use a destination-fog background; portal terrain remains enabled");
                    }
                }
            }
            } finally {
                rendering = false;
            }
            });
        } finally {
            // Restores fog for the player's own level from the main camera and the game renderer's
            // darkening amount; this runs even if inWorld throws.
            rendering = true;
            try {
                if (minecraft.f_91073_ != null) {
                    FogRenderer.m_109018_(minecraft.f_91063_.m_109153_(), partial, minecraft.f_91073_,
                            minecraft.f_91066_.m_231984_().m_231551_(), minecraft.f_91063_.m_109131_(partial));
                    FogRenderer.m_109036_();
                }
            } finally {
                rendering = false;
            }
        }
        return clear[0];
    }

    /**
     * Drops every cached observer and resets PortalSkySafety; the counters and fallbackLogged are
     * kept.
     */
    public static void clear() {
        observers.clear();
        PortalSkySafety.reset();
    }
}
