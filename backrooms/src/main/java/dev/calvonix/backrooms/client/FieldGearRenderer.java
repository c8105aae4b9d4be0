/*
 * Draws the field gear screen effect once the level has rendered. The main framebuffer's colour
 * and depth are copied into a same-sized texture target, and the field_gear shader samples that
 * copy while a full-screen quad is drawn back over the main target. FieldGearClient supplies the
 * inputs: camera mode for Tape, an active light for Light, sanityEffect() for SanityAmount, and
 * the aim vector. The shader arrives through the Shaders.register callback. Any rendering
 * exception sets failed, which keeps the effect off until reset or a shader reload clears it.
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

import dev.calvonix.backrooms.FieldGearClientConfig;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.FloatBuffer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;
import org.slf4j.LoggerFactory;

@Mod.EventBusSubscriber(modid = "backrooms", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class FieldGearRenderer {
    /**
     * Set only by the Shaders.register callback, so it stays null until the shader has loaded.
     */
    private static ShaderInstance shader;
    /**
     * Scene copy that the shader samples. It is reallocated whenever the main target's size
     * changes and freed by reset.
     */
    private static TextureTarget copy;
    /**
     * Set when render throws, and cleared by reset and by a shader reload.
     */
    private static boolean failed;
    /**
     * Keeps the shader-unavailable message to at most one between resets.
     */
    private static boolean warned;

    /**
     * Never cleared, so the depth diagnostic in render prints at most once per run.
     */
    private static boolean beamTraced;
    /**
     * Reference point for the Time uniform.
     */
    private static final long START = System.nanoTime();
    private static final ResourceLocation BEAM = new ResourceLocation(
            "backrooms", "textures/misc/flashlight_beam.png");

    public static boolean ready() {
        return shader != null && !failed;
    }

    /**
     * Rotates the world-space aim by the camera pitch, then by yaw plus 180 degrees, into view
     * space for the shader. Normalizing ensures a unit vector comes back.
     */
    static Vector3f viewAim(float pitch, float yaw, Vec3 aim) {
        return new Matrix3f()
                .rotationX((float) Math.toRadians(pitch))
                .rotateY((float) Math.toRadians(yaw + 180F))
                // View space looks down -Z.
                .transform(new Vector3f((float) aim.f_82479_, (float) aim.f_82480_, (float) aim.f_82481_)).normalize();
    }

    /**
     * FieldGearClient calls this when the level or player changes. The shader is kept, and
     * clearing failed and warned gives the effect a fresh attempt.
     */
    public static void reset() {
        if (copy != null) {
            copy.m_83930_();
            copy = null;
        }
        failed = false;
        warned = false;
    }

    @SubscribeEvent
    public static void render(RenderLevelStageEvent event) {
        // Skipped at every other stage and while ThresholdSky.rendering is set.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_LEVEL || ThresholdSky.rendering) return;
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null) return;
        // Updates FieldGearClient's smoothing every frame, even when the camera is off. If fov has
        // already called frame() in the same frame, this call sees almost no elapsed time.
        FieldGearClient.frame();
        boolean interactive = minecraft.f_91066_.m_92176_().m_90612_();
        boolean camera = interactive && FieldGearClient.camera() && FieldGearClientConfig.VHS.get();
        ItemStack lightStack = FieldGearClient.activeLight();
        boolean light = interactive && !lightStack.m_41619_() && FieldGearClientConfig.BEAM.get();
        float sanity = FieldGearClient.sanityEffect();
        if (shader == null || failed) {
            // Only a requested light beam triggers the warning; the camera and sanity effects are
            // skipped silently.
            if (light && !warned) {
                warned = true;
                minecraft.f_91074_.m_5661_(Component.m_237115_("message.backrooms.shader_unavailable"), true);
            }
            return;
        }
        // Returns early when there is nothing to draw: no camera, no beam, and a sanity effect
        // below 0.0001.
        if (!camera && !light && sanity < 0.0001F) return;

        RenderTarget main = minecraft.m_91385_();
        int width = main.f_83915_;
        int height = main.f_83916_;
        if (width <= 0 || height <= 0) return;

        try {
            // The shader reads the scene while drawing onto the main target. Sampling a texture
            // that is also being written is undefined in OpenGL, so a separate copy is needed.
            if (copy == null || copy.f_83915_ != width || copy.f_83916_ != height) {
                if (copy != null) copy.m_83930_();
                copy = new TextureTarget(width, height, true, Minecraft.f_91002_);
            }
            GlStateManager._glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, main.f_83920_);
            GlStateManager._glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, copy.f_83920_);
            // OpenGL requires GL_NEAREST when depth is part of a framebuffer blit.
            GlStateManager._glBlitFrameBuffer(0, 0, width, height, 0, 0, width, height,
                    GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT, GL11.GL_NEAREST);
            main.m_83947_(true);

            shader.m_173350_("SceneSampler", copy.m_83975_());
            shader.m_173350_("DepthSampler", copy.m_83980_());
            shader.m_173350_("BeamSampler", minecraft.m_91097_().m_118506_(BEAM).m_117963_());
            // The inverse projection lets the shader rebuild view-space positions from the copied
            // depth, the same way the diagnostic below does.
            shader.m_173356_("InvProjection").m_5679_(new Matrix4f(event.getProjectionMatrix()).invert());
            shader.m_173356_("ScreenSize").m_7971_(width, height);
            // Wraps every 3600 s so the float value stays small and keeps its precision.
            shader.m_173356_("Time").m_5985_((float) (((System.nanoTime() - START) / 1_000_000_000.0) % 3600));
            shader.m_173356_("Tape").m_5985_(camera ? 1F : 0F);
            shader.m_173356_("Light").m_5985_(light ? 1F : 0F);
            shader.m_173356_("SanityAmount").m_5985_(sanity);
            Vec3 aim = FieldGearClient.aim();
            // Falls back to (0, 0, -1) until FieldGearClient has an aim.
            Vector3f localAim = aim == null ? new Vector3f(0, 0, -1) : viewAim(event.getCamera().m_90589_(),
                    event.getCamera().m_90590_(), aim);
            shader.m_173356_("Aim").m_5889_(localAim.x, localAim.y, localAim.z);

            // Runs only when the system property backrooms.releaseSmoke is true. It reads the
            // depth at the screen centre once, maps it to NDC as depth × 2 - 1, and divides view z
            // by w to print the distance there.
            if (light && !beamTraced && Boolean.getBoolean("backrooms.releaseSmoke")) {
                beamTraced = true;
                FloatBuffer depth = BufferUtils.createFloatBuffer(1);
                GL11.glReadPixels(width / 2, height / 2, 1, 1, GL11.GL_DEPTH_COMPONENT, GL11.GL_FLOAT, depth);
                Vector4f view = new Vector4f(0, 0, depth.get(0) * 2F - 1F, 1F)
                        .mul(new Matrix4f(event.getProjectionMatrix()).invert());
                System.out.println("RC2_BEAM localAim=" + localAim + " depth=" + depth.get(0)
                        + " view=" + view + " distance=" + Math.abs(view.z / view.w));
            }
            // Depth testing and depth writes are off, so scene depth cannot clip the quad and the
            // depth buffer is left as is. Blending is off, so the shader output replaces each
            // pixel.
            RenderSystem.disableDepthTest();
            RenderSystem.depthMask(false);
            RenderSystem.disableBlend();
            RenderSystem.setShader(() -> shader);
            BufferBuilder builder = Tesselator.m_85913_().m_85915_();
            builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
            // The four vertices span clip space from -1 to 1 with UVs from 0 to 1, which covers
            // the whole screen.
            builder.m_5483_(-1, -1, 0).m_7421_(0, 0).m_5752_();
            builder.m_5483_(1, -1, 0).m_7421_(1, 0).m_5752_();
            builder.m_5483_(1, 1, 0).m_7421_(1, 1).m_5752_();
            builder.m_5483_(-1, 1, 0).m_7421_(0, 1).m_5752_();
            BufferUploader.m_231202_(builder.m_231175_());
        } catch (RuntimeException exception) {
            failed = true;
            LoggerFactory.getLogger(FieldGearRenderer.class)
                    .error("Field gear screen effects disabled after rendering failure", exception);
        } finally {
            // Restores depth state and shader colour whether the draw succeeded or threw.
            main.m_83947_(true);
            RenderSystem.depthMask(true);
            RenderSystem.enableDepthTest();
            RenderSystem.setShaderColor(1, 1, 1, 1);
        }
    }

    public static final class Shaders {
        public static void register(RegisterShadersEvent event) {
            try {
                LoggerFactory.getLogger(FieldGearRenderer.class).info("Registering field gear shader");
                // The callback runs whenever the shader loads. Clearing failed and warned there
                // lets a reload re-enable an effect that was disabled.
                event.registerShader(new ShaderInstance(event.getResourceProvider(),
                        new ResourceLocation("backrooms", "field_gear"),
                        DefaultVertexFormat.f_85817_), loaded -> {
                    shader = loaded;
                    failed = false;
                    warned = false;
                    LoggerFactory.getLogger(FieldGearRenderer.class).info("Field gear shader ready: {}", loaded.m_173365_());
                });
            } catch (IOException exception) {
                // Rethrown unchecked because register does not declare IOException.
                throw new UncheckedIOException(exception);
            }
        }
    }
}
