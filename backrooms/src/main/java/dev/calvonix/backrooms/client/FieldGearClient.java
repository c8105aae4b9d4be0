/*
 * Client-side state for a handheld camera and a light item. Input handlers toggle and zoom the
 * camera, and frame() smooths zoom, a look direction called aim and a fear value once per rendered
 * frame. The camera stays on only while canCamera holds; tick forces it off otherwise, resets all
 * of this state when the level or player changes, and forwards light key presses through
 * FieldGearNetwork. acceptStatus supplies the sanity value that frame() turns into sanityEffect().
 * The fov and HUD handlers and FieldGearRenderer read the remaining static fields.
 */
package dev.calvonix.backrooms.client;

import com.mojang.blaze3d.platform.InputConstants;

import dev.calvonix.backrooms.Content;
import dev.calvonix.backrooms.FieldGear;
import dev.calvonix.backrooms.FieldGearClientConfig;
import dev.calvonix.backrooms.FieldGearNetwork;
import dev.calvonix.backrooms.ServerHooks;
import dev.calvonix.backrooms.VisualEase;

import java.util.Locale;

import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "backrooms", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class FieldGearClient {
    public static final KeyMapping TOGGLE_LIGHT = new KeyMapping("key.backrooms.flashlight",
            KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_G, "key.categories.backrooms");
    public static final KeyMapping RELOAD_LIGHT = new KeyMapping("key.backrooms.reload",
            KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_R, "key.categories.backrooms");

    /**
     * True while the camera view is active. toggle sets it, and tick clears it whenever canCamera
     * fails or the level changes.
     */
    private static boolean camera;
    /**
     * Set when the use key toggles the camera, so holding the key cannot toggle it again on every
     * repeat trigger.
     */
    private static boolean useLatch;
    private static boolean recovering;
    /**
     * zoom is the applied magnification and eases toward targetZoom in frame(). scroll keeps
     * targetZoom between 1.1 and 8.0, and every reset puts both values back to 1.1.
     */
    private static double zoom = 1.1, targetZoom = 1.1;
    private static final long ZOOM_REPLAY_COOLDOWN_NANOS = 250_000_000L;
    /**
     * System.nanoTime stamps. lastZoomSound gates the replay cooldown in scroll, and lastZoomInput
     * lets the motor sound tell whether zooming is still under way.
     */
    private static long lastZoomSound, lastZoomInput;

    /** Looping zoom motor sound that fades out shortly after zooming stops. */
    private static final class ZoomMotorSound extends AbstractTickableSoundInstance {
        /**
         * gain only ever decreases, so once this instance starts fading it never returns to full
         * level; a later scroll starts a new instance instead.
         */
        private float gain = 1.0F;

        private ZoomMotorSound() {
            super(Content.sound("item.camera.zoom"), SoundSource.MASTER, RandomSource.m_216327_());
            this.f_119582_ = true;
            this.f_119580_ = SoundInstance.Attenuation.NONE;
            this.f_119578_ = false;
            this.f_119573_ = 0.22F;
            this.f_119574_ = 1.0F;
        }

        @Override
        public void m_7788_() {
            // Zooming counts as ongoing only while the camera is usable, a scroll landed within
            // the last 150 ms, and zoom is still more than 0.005 from targetZoom.
            boolean moving = camera && canCamera(Minecraft.m_91087_())
                    && System.nanoTime() - lastZoomInput < 150_000_000L
                    && Math.abs(targetZoom - zoom) > 0.005;
            // With a drop of 1/3 per call, three calls after motion stops bring gain to zero, and
            // the sound then stops itself.
            if (!moving) gain = Math.max(0.0F, gain - 1.0F / 3.0F);
            this.f_119573_ = 0.22F * gain;
            if (gain <= 0.0F) this.m_119609_();
        }
    }

    /**
     * The motor sound last started by scroll, or null after stopZoomSound.
     */
    private static ZoomMotorSound zoomSound;

    private static void stopZoomSound() {
        if (zoomSound != null) {
            Minecraft.m_91087_().m_91106_().m_120399_(zoomSound);
            zoomSound = null;
        }
    }
    /**
     * sanity runs from 0 to 100, as last given to acceptStatus, and is 100 before any update.
     * visualSanity is the eased fear level that frame() derives from it, and is 0 when calm.
     */
    private static float sanity = 100F, visualSanity;
    private static long flashStart;
    /**
     * Smoothed look direction. It is null until the first frame after a reset, when frame() snaps
     * it to the current view instead of blending.
     */
    private static Vec3 aim;
    /**
     * nanoTime of the previous frame() call. A value of 0 means there was none, which makes the
     * first elapsed time zero.
     */
    private static long frameTime;
    /**
     * The player and level from the previous tick. tick compares them to tell a level change by
     * the same player apart from any other change.
     */
    private static LocalPlayer lastPlayer;
    private static ClientLevel lastLevel;

    private FieldGearClient() {
    }

    public static void acceptStatus(float value, boolean bank) {
        // Non-finite values fall back to 100 and all others are clamped, so 130 becomes 100 and -5
        // becomes 0.
        sanity = Float.isFinite(value) ? Mth.m_14036_(value, 0F, 100F) : 100F;
        recovering = bank;
    }

    public static float sanity() {
        return sanity;
    }

    public static float sanityEffect() {
        return visualSanity;
    }

    public static boolean camera() {
        return camera;
    }

    public static double zoom() {
        return zoom;
    }

    public static Vec3 aim() {
        return aim;
    }

    /**
     * Falls linearly from 1 at flashStart to 0 after 140 ms, so 70 ms after a toggle it returns
     * 0.5. Both HUD handlers draw it, so the flash also shows when the camera is turned off.
     */
    public static float flash() {
        if (!FieldGearClientConfig.FLASH.get()) {
            return 0;
        }
        double x = (System.nanoTime() - flashStart) / 140_000_000.0;
        return (float) Math.max(0, 1 - x);
    }

    private static boolean canCamera(Minecraft minecraft) {
        // All five conditions must hold, including that the item from m_21205_ matches
        // Content.CAMERA. The use handler, tick and the motor sound all depend on this check.
        return minecraft.f_91074_ != null
                && minecraft.f_91074_.m_6084_()
                && !minecraft.f_91074_.m_5833_()
                && minecraft.f_91074_.m_21205_().m_150930_(Content.CAMERA.get())
                && minecraft.f_91066_.m_92176_().m_90612_();
    }

    public static void toggle() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (!canCamera(minecraft)) return;

        // Both zoom values return to 1.1 on every switch, so the view starts unzoomed and any
        // running motor sound is cut.
        camera = !camera;
        stopZoomSound();
        zoom = targetZoom = 1.1;
        // Stamping flashStart here restarts the flash() fade.
        flashStart = System.nanoTime();
        minecraft.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(Content.sound("item.camera.flip"),
                camera ? 1.0F : 0.96F, 0.55F));
    }

    /**
     * Checks the hands in InteractionHand.values() order and returns the first stack that
     * FieldGear.on accepts, otherwise ItemStack.f_41583_.
     */
    public static ItemStack activeLight() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ != null) {
            for (InteractionHand hand : InteractionHand.values()) {
                ItemStack stack = minecraft.f_91074_.m_21120_(hand);
                if (FieldGear.on(stack)) return stack;
            }
        }
        return ItemStack.f_41583_;
    }

    public static void frame() {
        Minecraft minecraft = Minecraft.m_91087_();
        long frame = System.nanoTime();
        // elapsed is passed uncapped to the sanity easing. delta is capped at 0.1 s so that a long
        // stall cannot move aim and zoom most of the way in one step.
        double elapsed = frameTime == 0 ? 0 : Math.max(0, (frame - frameTime) / 1_000_000_000.0);
        double delta = Math.min(0.1, elapsed);
        // frameTime is updated before either early return, so calls that stop there still mark the
        // time and no large gap builds up for the next one.
        frameTime = frame;
        if (minecraft.f_91074_ == null) return;

        Camera view = minecraft.f_91063_.m_109153_();
        Vec3 target = Vec3.m_82498_(view.m_90589_(), view.m_90590_());
        if (aim == null) {
            aim = target;
        } else if (!minecraft.m_91104_()) {
            // The blend factor depends on real time rather than frame count. At 60 fps (delta ≈
            // 0.0167 s) it is about 0.20, and at the 0.1 s cap about 0.74.
            double blend = 1 - Math.exp(-delta / 0.075);
            aim = aim.m_165921_(target, blend).m_82541_();
        }
        if (minecraft.m_91104_()) return;

        // Exponential smoothing of the zoom towards its target.
        double response = 1 - Math.exp(-delta / 0.11);
        // At 60 fps this closes about 14% of the remaining gap per frame; at the 0.1 s cap it
        // closes about 60%.
        zoom += (targetZoom - zoom) * response;

        // calm maps sanity 12..70 onto 0..1. For example, sanity 41 gives (0.41 - 0.12) / 0.58 =
        // 0.5.
        float calm = Mth.m_14036_((sanity / 100F - 0.12F) / 0.58F, 0F, 1F);
        float firstPersonInBackrooms = minecraft.f_91073_ != null && ServerHooks.isBackrooms(minecraft.f_91073_)
                && minecraft.f_91066_.m_92176_().m_90612_() ? 1F : 0F;
        // fear is one minus a smoothstep of calm, scaled by an options value. calm 0.5 gives a
        // smoothstep of 0.5, so fear is 0.5 times that value; sanity of 70 or more gives 0, as
        // does firstPersonInBackrooms being 0.
        float fear = firstPersonInBackrooms
                * (1F - calm * calm * (3 - 2 * calm))
                * minecraft.f_91066_.m_231924_().m_231551_().floatValue();
        if (!FieldGearClientConfig.SANITY_FX.get()) {
            fear = 0;
        }
        // visualSanity eases toward fear, and the last argument to VisualEase.step differs
        // depending on whether fear is above or below it.
        visualSanity = VisualEase.step(visualSanity, fear, elapsed, fear > visualSanity ? 0.70 : 1.05);
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft minecraft = Minecraft.m_91087_();
        // The branch runs only on the tick where the level object differs from the one last seen.
        if (minecraft.f_91073_ != lastLevel) {
            boolean samePlayer = minecraft.f_91073_ != null && lastLevel != null
                    && minecraft.f_91074_ != null && minecraft.f_91074_ == lastPlayer;
            // If either level is null or the player object changed, every field below is cleared
            // and FieldGearRenderer releases its buffers; only a level swap by the same player
            // keeps the camera, zoom and sanity.
            if (samePlayer) {
                // Same player changed level: snap the aim to the current look direction.
                aim = Vec3.m_82498_(minecraft.f_91074_.m_146909_(), minecraft.f_91074_.m_146908_());
            } else {
                stopZoomSound();
                lastZoomSound = lastZoomInput = 0;
                camera = useLatch = recovering = false;
                sanity = 100F;
                visualSanity = 0F;
                zoom = targetZoom = 1.1;
                aim = null;
                frameTime = 0;
                flashStart = 0;
                FieldGearRenderer.reset();
            }
            lastLevel = minecraft.f_91073_;
        }
        // Recorded after the comparison above, so that the comparison always sees the previous
        // tick's player.
        lastPlayer = minecraft.f_91074_;

        // Re-arm the camera toggle once the use key is released.
        if (!minecraft.f_91066_.f_92095_.m_90857_()) useLatch = false;
        // Forces the camera off on the first tick its conditions fail, whether or not the camera
        // was on.
        if (!canCamera(minecraft)) {
            stopZoomSound();
            camera = false;
            zoom = targetZoom = 1.1;
        }

        // Each queued press of a light key becomes one FieldGearNetwork.control call, false for
        // TOGGLE_LIGHT and true for RELOAD_LIGHT. No presses are read while a screen is open or
        // m_91104_() is true.
        if (minecraft.f_91074_ == null || minecraft.f_91080_ != null || minecraft.m_91104_()) return;
        while (TOGGLE_LIGHT.m_90859_()) FieldGearNetwork.control(false);
        while (RELOAD_LIGHT.m_90859_()) FieldGearNetwork.control(true);
    }

    @SubscribeEvent
    public static void use(InputEvent.InteractionKeyMappingTriggered event) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Every use-item trigger from either hand is cancelled while the camera can be used and no
        // screen is open, so the held item's own use and swing never happen.
        if (!event.isUseItem() || minecraft.f_91080_ != null || !canCamera(minecraft)) return;
        event.setCanceled(true);
        event.setSwingHand(false);
        // Only the main hand toggles, and only once per press, because useLatch stays set until
        // tick sees the use key up.
        if (event.getHand() == InteractionHand.MAIN_HAND && !useLatch) {
            useLatch = true;
            toggle();
        }
    }

    @SubscribeEvent
    public static void scroll(InputEvent.MouseScrollingEvent event) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (!camera || minecraft.f_91080_ != null) return;

        // Each scroll step multiplies targetZoom by e^0.14 ≈ 1.15, so 1.1 becomes about 1.265 and
        // about 15 steps reach the 8.0 cap. Every step changes zoom by the same ratio at any
        // level.
        double next = Mth.m_14008_(targetZoom * Math.exp(event.getScrollDelta() * 0.14), 1.1, 8.0);
        // At a limit next equals targetZoom, so no input time is recorded and no sound starts.
        if (next != targetZoom) {
            long now = System.nanoTime();
            lastZoomInput = now;
            // Start a new motor sound only after the cooldown and when none is playing.
            if (now - lastZoomSound >= ZOOM_REPLAY_COOLDOWN_NANOS
                    && (zoomSound == null || !minecraft.m_91106_().m_120403_(zoomSound))) {
                zoomSound = new ZoomMotorSound();
                minecraft.m_91106_().m_120367_(zoomSound);
                lastZoomSound = now;
            }
        }
        targetZoom = next;
        // The event is cancelled whenever the camera is on and no screen is open, even when the
        // zoom is already at a limit.
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void fov(ViewportEvent.ComputeFov event) {
        // frame() runs here so that zoom is current before the FOV is derived from it.
        if (!camera || !event.usedConfiguredFov()) return;
        frame();
        double base = Math.toRadians(event.getFOV());
        // Dividing the tangent of the half-angle by zoom narrows the view: a 70° FOV becomes about
        // 64.9° at zoom 1.1 and about 10.0° at zoom 8.
        event.setFOV(Math.toDegrees(2 * Math.atan(Math.tan(base / 2) / zoom)));
    }

    @SubscribeEvent
    public static void hand(RenderHandEvent event) {
        if (camera) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void crosshair(RenderGuiOverlayEvent.Pre event) {
        if (camera && event.getOverlay().id().equals(VanillaGuiOverlay.CROSSHAIR.id())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void hideCameraHud(RenderGuiEvent.Pre event) {
        if (!camera) return;
        // The camera view hides the whole HUD; only the shutter flash is drawn.
        event.setCanceled(true);
        float amount = flash();
        if (amount > 0) {
            GuiGraphics graphics = event.getGuiGraphics();
            // The alpha byte is amount × 230, so a full flash gives 230 and a half-faded one gives
            // 115.
            graphics.m_280509_(0, 0, graphics.m_280182_(), graphics.m_280206_(),
                    ((int) (amount * 230F) << 24) | 0xFFFFFF);
            graphics.m_280262_();
        }
    }

    @SubscribeEvent
    public static void hud(RenderGuiEvent.Post event) {
        // While the camera is on, hideCameraHud has already cancelled the HUD and drawn the flash.
        if (camera) return;
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null
                || !minecraft.f_91066_.m_92176_().m_90612_()) return;

        GuiGraphics graphics = event.getGuiGraphics();
        int width = graphics.m_280182_();
        int height = graphics.m_280206_();

        if (!minecraft.f_91066_.f_92062_) {
            ItemStack light = FieldGear.heldLight(minecraft.f_91074_);
            if (!light.m_41619_()) {
                // Adding 19 before dividing by 20 rounds up: a charge of 1 to 20 gives 1, 21 gives
                // 2, and 0 gives 0.
                int seconds = (FieldGear.charge(light) + 19) / 20;
                // Formatted as minutes:seconds, so 125 seconds shows as 2:05. The text colour
                // switches below 60 seconds.
                String text = String.format(Locale.ROOT, "LIGHT %s %d:%02d",
                        FieldGear.on(light) ? "ON" : "OFF", seconds / 60, seconds % 60);
                int textWidth = minecraft.f_91062_.m_92895_(text);
                // The backdrop extends 5 pixels left of the text, 4 pixels past its right end, and
                // 6 pixels above its drawing position.
                graphics.m_280509_(width - textWidth - 16, height - 47, width - 7, height - 24,
                        0xA0101410);
                graphics.m_280056_(minecraft.f_91062_, text, width - textWidth - 11, height - 41,
                        seconds < 60 ? 0xE0AD73 : 0xDFE3D3, false);
            }
        }

        float amount = flash();
        if (amount > 0) {
            graphics.m_280509_(0, 0, width, height, ((int) (amount * 230F) << 24) | 0xFFFFFF);
        }
    }

    /**
     * Holds the registration handler for both key mappings.
     */
    public static final class Keys {
        @SubscribeEvent
        public static void keys(RegisterKeyMappingsEvent event) {
            event.register(TOGGLE_LIGHT);
            event.register(RELOAD_LIGHT);
        }
    }
}
