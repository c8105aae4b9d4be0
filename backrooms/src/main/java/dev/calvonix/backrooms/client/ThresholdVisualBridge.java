/*
 * Copies a portal's destination frame into a private preview target and later draws that copy over
 * the main framebuffer. begin arms PortalVisualState with the current dimension, portal key,
 * packed origin and start time. capture blits color and depth from the destination target into
 * preview, but only while state.matches holds and the player is already in the key dimension. At
 * the AFTER_LEVEL stage, overlay draws a full-screen quad sampling preview and copies its depth
 * into the main target when state.overlay allows. A runtime failure in either method calls
 * disable, which blocks every further begin, capture and overlay until clear.
 */
package dev.calvonix.backrooms.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import dev.calvonix.backrooms.ThresholdShape;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraftforge.client.event.RenderLevelStageEvent;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;
import org.slf4j.LoggerFactory;

/**
 * Keeps a copy of a portal's destination frame and draws it over the level after a crossing
 * while the visual state allows it.
 */
public final class ThresholdVisualBridge {
    private static final PortalVisualState state = new PortalVisualState();
    /**
     * Sized to the last destination target; recreated whenever its width or height differs, and
     * released in clear.
     */
    private static TextureTarget preview;
    /**
     * Latched by disable; only clear resets it.
     */
    private static boolean failed;
    /**
     * Counts overlays that ran to the end.
     */
    public static int previewFrames;

    /**
     * Returns an empty string when no level is loaded.
     */
    private static String dimension() {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        return level == null ? "" : level.m_46472_().m_135782_().toString();
    }

    public static void begin(String key, ThresholdShape shape) {
        // Ignored once the bridge has failed; the origin is handed over in its packed long form.
        if (!failed) state.begin(dimension(), key, shape.origin().m_121878_(), System.nanoTime());
    }

    public static void cancel() { state.cancel(); }

    public static void clear() {
        state.cancel();
        // Releasing the preview target frees its GPU buffers; the next capture allocates a new
        // one.
        if (preview != null) { preview.m_83930_(); preview = null; }
        failed = false;
    }

    public static void capture(String key, ThresholdShape shape, TextureTarget destination) {
        if (failed || destination == null) return;
        try {
            // Resizing happens before the state check, so preview follows the destination size
            // even on frames that are not copied; for example, a change from 1920x1080 to 1280x720
            // destroys the old preview and allocates a new 1280x720 one.
            if (preview == null || preview.f_83915_ != destination.f_83915_
                    || preview.f_83916_ != destination.f_83916_) {
                if (preview != null) preview.m_83930_();
                preview = new TextureTarget(
                        destination.f_83915_, destination.f_83916_, true, Minecraft.f_91002_);
            }
            var now = System.nanoTime();
            // A copy happens only when the state matches this portal at this time and the current
            // dimension id equals key.
            if (!state.matches(key, shape.origin().m_121878_(), now) || !key.equals(dimension())) return;
            GlStateManager._glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, destination.f_83920_);
            GlStateManager._glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, preview.f_83920_);
            // Both targets have the same size here, so the blit copies color and depth one to one
            // with nearest filtering.
            GlStateManager._glBlitFrameBuffer(
                    0, 0, destination.f_83915_, destination.f_83916_, 0, 0,
                    preview.f_83915_, preview.f_83916_,
                    GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT, GL11.GL_NEAREST);
            state.captured(now);
        } catch (RuntimeException exception) {
            disable(exception);
        } finally {
            // Rebinds the main target on every path, including early returns and failures, so
            // later drawing does not go into preview or the destination target.
            Minecraft.m_91087_().m_91385_().m_83947_(true);
        }
    }

    public static void overlay(RenderLevelStageEvent event, ShaderInstance shader) {
        // Runs only once per frame at AFTER_LEVEL, and only if a preview and a shader exist and
        // the state allows an overlay now.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_LEVEL
                || failed || preview == null || shader == null
                || !state.overlay(dimension(), System.nanoTime())) return;
        var minecraft = Minecraft.m_91087_();
        RenderTarget destination = minecraft.m_91385_();
        try {
            destination.m_83947_(true);
            // Depth test, depth writes and blending are off so the quad overwrites the frame;
            // culling is off so winding does not matter.
            RenderSystem.disableDepthTest();
            RenderSystem.depthMask(false);
            RenderSystem.disableBlend();
            RenderSystem.disableCull();
            RenderSystem.setShader(() -> shader);
            shader.m_173350_("PortalSampler", preview.m_83975_());
            // ScreenSize is the main target's size in pixels; Bridge and Opacity are both fixed at
            // 1.
            shader.m_173356_("ScreenSize").m_7971_(destination.f_83915_, destination.f_83916_);
            shader.m_173356_("Bridge").m_5985_(1f);
            shader.m_173356_("Opacity").m_5985_(1f);
            BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
            // Four position-only vertices spanning clip space from -1 to 1 cover the whole screen.
            buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85814_);
            buffer.m_5483_(-1, -1, 0).m_5752_();
            buffer.m_5483_(1, -1, 0).m_5752_();
            buffer.m_5483_(1, 1, 0).m_5752_();
            buffer.m_5483_(-1, 1, 0).m_5752_();
            BufferUploader.m_231202_(buffer.m_231175_());
            // The preview's depth replaces the main target's depth, so depth matches the drawn
            // image.
            GlStateManager._glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, preview.f_83920_);
            GlStateManager._glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, destination.f_83920_);
            GlStateManager._glBlitFrameBuffer(
                    0, 0, preview.f_83915_, preview.f_83916_, 0, 0,
                    destination.f_83915_, destination.f_83916_,
                    GL11.GL_DEPTH_BUFFER_BIT, GL11.GL_NEAREST);
            previewFrames++;
        } catch (RuntimeException exception) {
            disable(exception);
        } finally {
            // Restores the main target binding, culling, depth test, depth writes and shader color
            // even if drawing threw.
            destination.m_83947_(true);
            RenderSystem.enableCull();
            RenderSystem.enableDepthTest();
            RenderSystem.depthMask(true);
            RenderSystem.disableBlend();
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        }
    }

    /**
     * Cancels the visual state and logs only on the first failure, then latches failed.
     */
    private static void disable(RuntimeException exception) {
        state.cancel();
        if (!failed) LoggerFactory.getLogger(ThresholdVisualBridge.class).warn(
                "Optional crossing preview disabled; authoritative transfer is unaffected", exception);
        failed = true;
    }
}
