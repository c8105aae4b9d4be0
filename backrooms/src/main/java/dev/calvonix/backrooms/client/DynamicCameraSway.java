/*
 * Adds procedural sway to the first-person camera. The client tick handler samples the player once
 * per tick: step distance, yaw change, takeoff and landing, mining start and the f_20916_ counter.
 * It advances a walk phase and kicks impulses into the shared CameraSwayMotion. The per-frame
 * camera handler builds target pitch, roll and yaw from that phase, idle drift, air, water, swings
 * and eating or drinking, steps each motion channel with real frame time, adds VHS handheld noise,
 * and apply adds the scaled result to the event angles. Both handlers reset all sway state when
 * enabled fails or the player instance changes.
 */
package dev.calvonix.backrooms.client;

import dev.calvonix.backrooms.FieldGearClientConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.item.UseAnim;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "backrooms", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DynamicCameraSway {

    /**
     * Shared by both handlers: tick only kicks its channels, while camera steps them and apply
     * reads their values.
     */
    private static final CameraSwayMotion motion = new CameraSwayMotion();

    /**
     * The player the baseline fields belong to; any other instance forces a reset so its position
     * is never compared with a stale one.
     */
    private static LocalPlayer tracked;
    private static boolean grounded;
    private static boolean breaking;
    private static double lastX, lastZ, lastYVelocity;
    private static double phase, phaseDelta, speed;
    private static double turn;
    /**
     * Starts at 10 so that after a reset the landing window (under 0.6) is closed and the idle
     * condition (over 1) already holds.
     */
    private static double landingAge = 10.0;
    private static double vhsBlend;
    private static double vhsPitch, vhsRoll, vhsYaw;
    private static float lastYaw;
    /**
     * System.nanoTime of the previous camera event; 0 means none yet, so the first dt is 0.
     */
    private static long frame;
    private static int hurt;

    // Bit flags: 1 walk, 2 sprint, 4 jump, 8 land, 16 mining, 32 eating, 64 drinking.
    static int observedActions, cameraFrames;
    /**
     * Running maxima that only grow; reset never clears them or the two counters.
     */
    static double peak, jumpPeak, landPeak, idlePeak, eatPeak, drinkPeak, vhsPeak;

    private DynamicCameraSway() {
    }

    private static boolean enabled(final Minecraft mc) {
        return mc.f_91074_ != null && mc.f_91073_ != null && mc.f_91074_.m_6084_() && !mc.f_91074_.m_5833_()
                && mc.m_91288_() == mc.f_91074_ && mc.f_91066_.m_92176_().m_90612_()
                && FieldGearClientConfig.SWAY.get() && FieldGearClientConfig.SWAY_STRENGTH.get() > 0
                && mc.f_91066_.m_231830_().m_231551_() && mc.f_91066_.m_231924_().m_231551_() > 0;
    }

    /**
     * With a null player the sway state is cleared but the baseline fields keep old values;
     * tracked becomes null, so the next tick with a player resets again and seeds them.
     */
    private static void reset(final LocalPlayer player) {
        tracked = player;
        motion.reset();
        vhsYaw = vhsRoll = vhsPitch = vhsBlend = phaseDelta = phase = turn = speed = 0;
        landingAge = 10;
        frame = 0;
        breaking = false;
        hurt = 0;
        if (player != null) {
            lastX = player.m_20185_();
            lastZ = player.m_20189_();
            lastYaw = player.m_146908_();
            lastYVelocity = player.m_20184_().f_82480_;
            grounded = player.m_20096_();
        }
    }

    @SubscribeEvent
    public static void tick(final TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        final var mc = Minecraft.m_91087_();
        final var player = mc.f_91074_;
        if (!enabled(mc)) {
            reset(player);
            return;
        }
        // Returns right after seeding so the first sampled tick for a new player never produces a
        // delta.
        if (player != tracked) {
            reset(player);
            return;
        }
        // While paused or in a screen the baselines are not updated, so the first delta after
        // resuming spans the whole pause.
        if (mc.m_91104_() || mc.f_91080_ != null) return;

        final double dx = player.m_20185_() - lastX, dz = player.m_20189_() - lastZ;
        lastX = player.m_20185_();
        lastZ = player.m_20189_();
        // A squared step over 4, for example dx = dz = 1.5 giving 4.5, is treated as a
        // discontinuity and only reseeds.
        if (dx * dx + dz * dz > 4) {
            reset(player);
            return;
        }
        // Capped at 0.4: dx 0.3 and dz 0.4 give 0.5, stored as 0.4.
        speed = Math.min(0.4, Math.sqrt(dx * dx + dz * dz));
        turn = Mth.m_14036_(Mth.m_14177_(player.m_146908_() - lastYaw), -16.0F, 16.0F);
        lastYaw = player.m_146908_();

        final boolean ground = player.m_20096_();
        final boolean water = player.m_20072_() || player.m_20077_();
        // Takeoff and landing kicks are skipped whenever any of these three conditions holds, but
        // the grounded and velocity baselines below still update.
        if (!player.m_20159_() && !player.m_150110_().f_35935_ && !water) {
            if (grounded && !ground && player.m_20184_().f_82480_ > 0.08) {
                motion.impactPitch.kick(-48);
                motion.impactRoll.kick(5);
                observedActions |= 4;
            }
            // Impulse is 210 times the fall speed clamped to [44, 110]: -0.3 gives 63, -0.8 gives
            // 110, and -0.1 does not pass the -0.12 threshold.
            if (!grounded && ground && lastYVelocity < -0.12) {
                final double impulse = Math.min(110, Math.max(44, -lastYVelocity * 210));
                motion.impactPitch.kick(impulse);
                motion.impactRoll.kick(-impulse * 0.12);
                landingAge = 0;
                observedActions |= 8;
            }
        }
        // Sprinting ORs in 3, setting both the walk and sprint bits.
        if (ground && speed > 0.03) observedActions |= player.m_20142_() ? 3 : 1;
        grounded = ground;
        // Stored after the landing check, so that check sees the velocity from the tick before
        // contact.
        lastYVelocity = player.m_20184_().f_82480_;

        final boolean mining = mc.f_91072_ != null && mc.f_91072_.m_105296_();
        // Kicks only on the tick mining starts, not on every mining tick.
        if (mining && !breaking) {
            motion.pitch.kick(-3);
            motion.roll.kick(2);
        }
        breaking = mining;
        if (mining) observedActions |= 16;
        if (player.f_20916_ > hurt) {
            motion.impactPitch.kick(18);
            motion.impactRoll.kick(-13);
        }
        hurt = player.f_20916_;

        // With speed 0.2 the phase advances 0.54 or 0.46 per tick, depending on m_6047_.
        phaseDelta = speed * (player.m_6047_() ? 2.7 : 2.3);
        phase += phaseDelta;
    }

    // Smoothly interpolated value noise used for the handheld-camera wobble.
    private static double handheld(final double time, final int salt) {
        // Moves 8.5 lattice cells per unit of time, and salt offsets the start. Blend saturates
        // after 1/2.4 of a cell and then holds the next cell's value; for value 3.2, raw blend
        // 0.48 smoothsteps to about 0.47.
        final double value = time * 8.5 + salt * 0.37;
        final long cell = (long) Math.floor(value);
        double blend = Math.min(1, (value - cell) * 2.4);
        blend = blend * blend * (3 - 2 * blend);
        return noise(cell, salt) * (1 - blend) + noise(cell + 1, salt) * blend;
    }

    // Hashes a lattice cell to a pseudo-random value in roughly [-1, 1].
    private static double noise(final long cell, final int salt) {
        long seed = (cell + salt * 971L) * 7146057691288625177L;
        seed = (seed ^ seed >>> 27) * -7046029254386353131L;
        // The top 24 bits span 0 to 16777215, and dividing by 8388607.5 maps them to exactly [-1,
        // 1].
        return (seed >>> 40) / 8388607.5 - 1;
    }

    @SubscribeEvent
    public static void camera(final ViewportEvent.ComputeCameraAngles event) {
        final var mc = Minecraft.m_91087_();
        if (!enabled(mc) || mc.f_91074_ != tracked) {
            reset(mc.f_91074_);
            return;
        }
        final long now = System.nanoTime();
        // dt is capped at 0.1 s so a long frame gap cannot overshoot the motion channels.
        final double dt = frame == 0 ? 0 : Math.min(0.1, (now - frame) / 1_000_000_000.0);
        frame = now;
        // While paused, the current offsets are reapplied unchanged, but frame still advances so
        // the next dt stays small.
        if (mc.m_91104_() || mc.f_91080_ != null) {
            apply(event, mc);
            return;
        }

        final var player = mc.f_91074_;
        final double time = player.f_19797_ + event.getPartialTick();
        // Interpolates the per-tick phase with the partial tick so the bob stays smooth between
        // ticks.
        final double walkPhase = phase + phaseDelta * event.getPartialTick();
        landingAge += dt;

        // Normalized walk intensity: speed 0.215 or more gives 1.
        double amount = Math.min(1, speed / 0.215);
        final double stride = player.m_20142_() ? 1.2 : player.m_6047_() ? 0.4 : 0.75;
        final boolean ground = player.m_20096_();
        final boolean water = player.m_20072_() || player.m_20077_();
        final boolean aloft = player.m_150110_().f_35935_ || player.m_21255_();
        if (!ground) amount *= water ? 0.35 : 0.08;
        if (player.m_20159_() || aloft) amount *= 0.15;
        // Idle drift weight is the complement of amount, so it fades as walking bob grows; it
        // drops to a quarter while m_6117_ holds.
        final double keep = 1 - Math.min(1, amount);
        final double noise = keep * (player.m_6117_() ? 0.25 : 1);

        // Pitch runs at twice the phase frequency of roll, giving two dips per side-to-side cycle.
        double pitch = Math.sin(walkPhase * 2) * amount * stride * 0.4 + Math.sin(time * 0.055) * 0.22 * noise;
        double roll = Math.cos(walkPhase) * amount * stride * 0.65 + Math.sin(time * 0.037 + 0.8) * 0.25 * noise;
        double yaw = Math.sin(walkPhase) * amount * 0.15 + Math.sin(time * 0.043 + 0.3) * 0.13 * noise;

        // Roll leans against the turn, more strongly while FieldGearClient.camera() is true: turn
        // 16 gives -0.64 instead of -0.352.
        roll += Mth.m_14036_(player.f_20900_, -1.0F, 1.0F) * amount * 0.36 - turn * (FieldGearClient.camera() ? 0.04 : 0.022);
        if (!ground && !water && !aloft && !player.m_20159_()) {
            pitch += Mth.m_14008_(player.m_20184_().f_82480_ * 1.7, -1.1, 0.75);
        }
        if (water) {
            pitch += Math.sin(time * 0.09) * amount * 0.2;
            roll += Math.sin(time * 0.07) * amount * 0.25;
        }
        if (aloft) {
            pitch += Mth.m_14008_(-player.m_20184_().f_82480_ * 0.4, -0.4, 0.4);
            roll += turn * 0.025;
        }
        // Mining wobble takes precedence over the swing animation.
        if (breaking) {
            pitch += Math.sin(time * 1.35) * 0.4;
            roll += Math.cos(time * 1.35) * 0.28;
        } else if (player.f_20911_) {
            final double swing = player.m_21324_((float) event.getPartialTick());
            pitch -= Math.sin(swing * Math.PI) * 0.4;
            roll += Math.sin(swing * Math.PI * 2) * 0.28;
        }

        var action = UseAnim.NONE;
        if (player.m_6117_()) {
            action = player.m_21211_().m_41780_();
            final double used = player.m_21211_().m_41779_() - player.m_21212_() + event.getPartialTick();
            // Ramps the use motion in from 0 to 1 over the first 4 units of used.
            final double rise = Math.min(1, used / 4);
            if (action == UseAnim.DRINK) {
                pitch += (-0.9 + Math.sin(used * 0.7) * 0.65) * rise;
                roll += Math.sin(used * 0.34) * 0.35 * rise;
                observedActions |= 64;
            } else if (action == UseAnim.EAT) {
                pitch += (0.65 + Math.sin(used * 1.1) * 0.65) * rise;
                roll += Math.sin(used * 0.55) * 0.35 * rise;
                yaw += Math.sin(used * 1.1) * 0.15 * rise;
                observedActions |= 32;
            }
        }

        motion.pitch.step(pitch, dt);
        motion.yaw.step(yaw, dt);
        motion.roll.step(roll, dt);
        // The impact channels get a target of 0; only the kicks in tick feed them.
        motion.impactPitch.step(0, dt);
        motion.impactRoll.step(0, dt);

        final boolean vhs = FieldGearClient.camera() && FieldGearClientConfig.VHS.get();
        // Exponential approach with a 0.15 s time constant: at dt 0.016 about 10 % of the gap
        // closes per frame.
        vhsBlend += ((vhs ? 1 : 0) - vhsBlend) * (1 - Math.exp(-dt / 0.15));
        final double seconds = time / 20;
        // Handheld shake runs at 0.55 standing still and reaches 1 at walk intensity 1.
        final double motionFactor = 0.55 + Math.min(1, speed / 0.215) * 0.45;
        final double deck = vhsBlend * motionFactor;
        // Distinct salts give each axis an unrelated noise track.
        vhsPitch = handheld(seconds, 13) * 0.65 * deck;
        vhsRoll = handheld(seconds, 41) * 0.8 * deck;
        vhsYaw = handheld(seconds, 73) * 0.3 * deck;

        // Used only to update the statistics below and never fed back into the camera.
        final double energy = Math.max(Math.abs(motion.pitch.value + motion.impactPitch.value),
                Math.abs(motion.roll.value + motion.impactRoll.value));
        if (!ground) jumpPeak = Math.max(jumpPeak, energy);
        if (landingAge < 0.6) landPeak = Math.max(landPeak, energy);
        if (ground && speed < 0.01 && !player.m_6117_() && landingAge > 1) idlePeak = Math.max(idlePeak, energy);
        if (action == UseAnim.EAT) eatPeak = Math.max(eatPeak, energy);
        if (action == UseAnim.DRINK) drinkPeak = Math.max(drinkPeak, energy);
        if (vhs) vhsPeak = Math.max(vhsPeak, Math.max(Math.abs(vhsPitch), Math.abs(vhsRoll)));

        apply(event, mc);
    }

    private static void apply(final ViewportEvent.ComputeCameraAngles event, final Minecraft mc) {
        final double strength = FieldGearClientConfig.SWAY_STRENGTH.get() * mc.f_91066_.m_231924_().m_231551_();
        // Zoom only counts while FieldGearClient.camera() is true and is floored at 1.
        final double zoom = FieldGearClient.camera() ? Math.max(1, FieldGearClient.zoom()) : 1;
        // Sway is divided by zoom and VHS noise by its square root: at zoom 4 sway is quartered
        // and noise halved.
        final double pitch = (motion.pitch.value + motion.impactPitch.value) / zoom + vhsPitch / Math.sqrt(zoom);
        final double roll = (motion.roll.value + motion.impactRoll.value) / zoom + vhsRoll / Math.sqrt(zoom);
        final double yaw = motion.yaw.value / zoom + vhsYaw / Math.sqrt(zoom);
        cameraFrames++;
        peak = Math.max(peak, Math.max(Math.abs(pitch), Math.abs(roll)));
        // Offsets are added to the angles already in the event rather than replacing them.
        event.setPitch(event.getPitch() + (float) (pitch * strength));
        event.setYaw(event.getYaw() + (float) (yaw * strength));
        event.setRoll(event.getRoll() + (float) (roll * strength));
    }
}
