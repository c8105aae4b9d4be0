/*
 * Replaces the vanilla title screen with a custom menu and runs the menu's own music. As screens
 * open, Events swaps in BackroomsTitleScreen, and inside a world BackroomsPauseScreen. The screen
 * lays out a logo, a splash line and five image buttons from its current size. Each frame it draws
 * the panorama, a dim overlay, a cropped portrait, the moving title from MenuTitleMotion, footer
 * text and finally its widgets. On client ticks Events keeps one MenuTrack playing while no level
 * is loaded and a screen is open, and gate drops vanilla music whenever no level is loaded.
 */
package dev.calvonix.backrooms.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.math.Axis;

import dev.calvonix.backrooms.Content;

import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.multiplayer.SafetyScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.renderer.CubeMap;
import net.minecraft.client.renderer.PanoramaRenderer;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.client.gui.ModListScreen;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public final class BackroomsTitleScreen extends Screen {
    /**
     * renderTitle draws this texture as a 1095 by 675 image and PORTRAIT as 1376 by 768; those
     * sizes are also passed as the full texture size in the blit calls.
     */
    public static final ResourceLocation TITLE = asset("title.png");
    public static final ResourceLocation PORTRAIT = asset("bacteria_portrait.png");

    private final PanoramaRenderer panorama =
            new PanoramaRenderer(new CubeMap(asset("background/panorama")));
    /** Flavor lines; one is picked at random and shown under the title. */
    private static final List<String> SPLASHES = List.of(
            "You've been here before.",
            "That wasn't your footstep.",
            "The exit was here a minute ago.",
            "Please don't turn around.",
            "No signal.",
            "Keep walking.",
            "It's quieter when you stop.",
            "The walls don't lead outside.");
    /**
     * Chosen once per screen instance from indices 0 to size - 1, so any of the eight lines can
     * appear; rebuilding the layout does not touch it, so the line stays the same across resizes.
     */
    private final String splash = SPLASHES.get(RandomSource.m_216327_()
            .m_188503_(SPLASHES.size()));
    /**
     * Render subtracts this clock value and divides by 1000 to get seconds. It is set at
     * construction, so rebuilding the layout does not restart the title animation.
     */
    private final long motionStart = Util.m_137550_();
    /**
     * Layout fields, all recomputed from f_96543_ and f_96544_ in m_7856_; axis is the x of the
     * column, a quarter of the way across, that centers the logo, the splash and the buttons.
     */
    private int logoX;
    private int logoY;
    private int logoW;
    private int logoH;
    private int splashY;
    private int axis;

    public BackroomsTitleScreen() {
        super(Component.m_237113_("The Backrooms"));
    }

    private static ResourceLocation asset(String path) {
        return new ResourceLocation("backrooms", "textures/gui/title/" + path);
    }

    /**
     * Rebuilds the layout and the five buttons from the current f_96543_ and f_96544_. Worked
     * example at 480 by 270: axis 120, logoW = max(60, round(min(177.6, 180.9))) = 178, logoH =
     * round(178 * 675 / 1095) = 110, logoX 31, logoY 14, splashY = 14 + 110 + 7 = 131.
     */
    @Override
    protected void m_7856_() {
        // Smooth filtering for the scaled title texture.
        this.f_96541_.m_91097_().m_118506_(TITLE).m_117960_(true, false);
        this.axis = Math.round(this.f_96543_ * 0.25F);
        this.logoW = Math.max(60, Math.round(Math.min(this.f_96543_ * 0.37F,
                this.f_96544_ * 0.67F)));
        // Keeps the logo at the texture's 1095:675 aspect, so the stretched blit in renderTitle is
        // not distorted.
        this.logoH = Math.round(this.logoW * 675F / 1095F);
        this.logoX = axis - logoW / 2;
        this.logoY = Math.max(9, Math.round(this.f_96544_ * 0.05F));
        this.splashY = this.logoY + this.logoH + Math.max(7, Math.round(this.f_96544_ * 0.025F));

        // Button size scales with the screen but is clamped: width 95 to 240, height 15 to 28, gap
        // at least 3. At 480 by 270 this gives 158, 15 and 3.
        int bw = Math.max(95, Math.round(Math.min(this.f_96543_ * 0.33F, 240F)));
        int bh = Math.max(15, Math.min(28, Math.round(this.f_96544_ * 0.055F)));
        int gap = Math.max(3, Math.round(this.f_96544_ * 0.009F));
        // The stack starts at 53% of the height, but never closer than 18 pixels below the splash
        // line; in the example max(143, 149) = 149.
        int menuY = Math.max(Math.round(this.f_96544_ * 0.53F), this.splashY + 18);
        // The stack is then pulled up so the five buttons and four gaps end at least 22 pixels
        // above the bottom, and on short screens this cap wins over the splash spacing. Example:
        // 270 - 22 - 75 - 12 = 161, so 149 stays.
        menuY = Math.min(menuY, this.f_96544_ - 22 - 5 * bh - 4 * gap);
        // Buttons are centered on axis like the logo: 120 - 158 / 2 = 41.
        int x = axis - bw / 2;

        // Each handler passes this screen as the parent where the opened screen takes one. The two
        // ints after the image name are the icon file's pixel size, which MenuButton uses for the
        // aspect ratio and the UVs.
        this.m_142416_(new MenuButton(x, menuY, bw, bh, Component.m_237115_("menu.singleplayer"),
                "single", 652, 76, b -> this.f_96541_.m_91152_(new SelectWorldScreen(this))));
        // The target depends on the boolean option f_92083_: JoinMultiplayerScreen when it is
        // true, SafetyScreen otherwise.
        MenuButton multi = this.m_142416_(new MenuButton(x, menuY + bh + gap, bw, bh,
                Component.m_237115_("menu.multiplayer"), "multi", 574, 80,
                b -> this.f_96541_.m_91152_(this.f_96541_.f_91066_.f_92083_
                        ? new JoinMultiplayerScreen(this)
                        : new SafetyScreen(this))));
        // The button's f_93623_ copies m_91400_(). MenuButton then draws the icon at 35% alpha
        // when it is false, and only in that case is the tooltip below attached.
        multi.f_93623_ = this.f_96541_.m_91400_();
        if (!multi.f_93623_) {
            multi.m_257544_(Tooltip.m_257550_(Component.m_237115_("title.multiplayer.disabled")));
        }
        this.m_142416_(new MenuButton(x, menuY + 2 * (bh + gap), bw, bh,
                Component.m_237113_("Mods"), "mods", 244, 65,
                b -> this.f_96541_.m_91152_(new ModListScreen(this))));
        this.m_142416_(new MenuButton(x, menuY + 3 * (bh + gap), bw, bh,
                Component.m_237115_("menu.options"), "options", 382, 77,
                b -> this.f_96541_.m_91152_(new OptionsScreen(this, this.f_96541_.f_91066_))));
        // Calls m_91395_ on the client directly, with no confirmation screen in between.
        this.m_142416_(new MenuButton(x, menuY + 4 * (bh + gap), bw, bh,
                Component.m_237115_("menu.quit"), "quit", 455, 86,
                b -> this.f_96541_.m_91395_()));
    }

    @Override
    public boolean m_6913_() {
        return false;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * Draw order matters because each layer covers the one before: panorama, the 0x42-alpha black
     * wash, portrait, title and text come first, and the widgets drawn by super come last, on top.
     */
    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float partial) {
        RenderSystem.disableDepthTest();
        // Panorama first, dimmed by a translucent overlay; the portrait is drawn over it.
        this.panorama.m_110003_(partial, 1f);
        g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x42000000);

        // Cover fit: the larger ratio scales the 1376 by 768 portrait until it fills both
        // dimensions. At 480 by 270 that is max(0.3488, 0.3516) = 0.3516, so scale becomes 0.4725
        // and the drawn size is 650 by 363.
        float baseScale = Math.max(this.f_96543_ / 1376f, this.f_96544_ / 768f);
        // Zoomed past the cover fit so the portrait is cropped and shifted.
        float scale = baseScale * 1.344f;
        int pw = Math.round(1376f * scale);
        int ph = Math.round(768f * scale);
        // The overflow beyond the cover fit is not centered: 74% of it goes off the left edge and
        // 10% off the top. At 480 by 270 the width overflow is about 166, so x = -1.9 - 123.2,
        // about -125, and y = 0 - 9.3, about -9.
        int x = Math.round((this.f_96543_ - 1376f * baseScale) / 2f - 1376f * (scale - baseScale) * 0.74f);
        int y = Math.round((this.f_96544_ - 768f * baseScale) / 2f - 768f * (scale - baseScale) * 0.10f);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Resets the shader color to opaque white, so a tint left by earlier drawing does not
        // alter the portrait.
        g.m_280246_(1f, 1f, 1f, 1f);
        g.m_280411_(PORTRAIT, x, y, pw, ph, 0f, 0f, 1376, 768, 1376, 768);

        // Together with the option value passed as strength, these elapsed seconds are the only
        // input to the title motion.
        double t = (Util.m_137550_() - this.motionStart) / 1000.0;
        renderTitle(g, this.logoX, this.logoY, this.logoW, this.logoH, t,
                this.f_96541_.f_91066_.m_231924_().m_231551_());
        // The splash is drawn on axis, the logo's center column, just below the logo at splashY.
        g.m_280137_(this.f_96547_, this.splash, this.axis, this.splashY, 0xD2C38B);
        g.m_280056_(this.f_96547_, "Backrooms 1.4.7", 7, this.f_96544_ - 12, 0xB9AD88, true);
        String credit = "TileWanderer";
        // Right-aligned: subtracting the measured text width makes the credit end 7 pixels from
        // the right edge, mirroring the 7-pixel left margin of the version line.
        g.m_280056_(this.f_96547_, credit, this.f_96543_ - this.f_96547_.m_92895_(credit) - 7,
                this.f_96544_ - 12, 0xB9AD88, true);
        super.m_88315_(g, mx, my, partial);
        // Leaves the shader color opaque white for whatever draws after this screen.
        g.m_280246_(1f, 1f, 1f, 1f);
    }

    /**
     * Translates to the logo center plus the sampled offset and draws the image at -w/2, -h/2, so
     * the rotation by motion.angle() pivots on the logo's center. The push and pop keep these pose
     * changes from affecting later drawing.
     */
    static void renderTitle(GuiGraphics g, int x, int y, int w, int h,
                            double seconds, double strength) {
        MenuTitleMotion.Transform motion = MenuTitleMotion.sample(seconds, strength);
        g.m_280168_().m_85836_();
        g.m_280168_().m_85837_(x + w / 2.0 + motion.x(),
                y + h / 2.0 + motion.y(), 0.0);
        g.m_280168_().m_252781_(Axis.f_252403_.m_252977_(
                motion.angle()));
        g.m_280411_(TITLE, -w / 2, -h / 2, w, h, 0f, 0f, 1095, 675, 1095, 675);
        g.m_280168_().m_85849_();
    }

    /**
     * Image button that draws a filled box, a border and a centered icon from
     * textures/gui/title/<image>.png; this override does not draw the label passed to super. tw
     * and th are used as divisors, so both need to be non-zero.
     */
    public static final class MenuButton extends Button {
        private final ResourceLocation texture;
        private final int tw;
        private final int th;

        MenuButton(int x, int y, int w, int h, Component text, String image,
                   int tw, int th, OnPress press) {
            super(x, y, w, h, text, press, f_252438_);
            this.texture = asset(image + ".png");
            this.tw = tw;
            this.th = th;
        }

        @Override
        protected void m_87963_(GuiGraphics g, int mx, int my, float partial) {
            boolean focus = this.m_198029_();
            int x = m_252754_();
            int y = m_252907_();
            int w = m_5711_();
            int h = m_93694_();
            // Fill and border colors switch on the state read into focus. Both fill colors are
            // translucent, with alpha 0xA0 and 0x87.
            g.m_280509_(x, y, x + w, y + h, focus ? 0xA02E2919 : 0x87080604);
            g.m_280637_(x, y, w, h, focus ? 0xFFD5C28B : 0x554F4730);

            // The icon is 64% of the button height, at least 8, with its width from the tw:th
            // aspect. If that leaves under 9 pixels on each side, the width is set to w - 18 and
            // the height recomputed. Example: w 95, h 28, 652 by 76 gives ih 18 and iw 154 > 77,
            // so iw becomes 77 and ih round(8.97) = 9.
            int ih = Math.max(8, Math.round(h * 0.64f));
            int iw = Math.round(ih * (float) this.tw / this.th);
            if (iw > w - 18) {
                iw = w - 18;
                ih = Math.round(iw * (float) this.th / this.tw);
            }
            RenderSystem.enableBlend();
            // Alpha follows f_93623_: full when true, 0.35 when false, which is how the
            // multiplayer button looks dimmed.
            g.m_280246_(1f, 1f, 1f, this.f_93623_ ? 1f : 0.35f);
            g.m_280411_(this.texture, x + (w - iw) / 2, y + (h - ih) / 2,
                    iw, ih, 0f, 0f, this.tw, this.th, this.tw, this.th);
            // Resets the color so the next widget is not drawn translucent.
            g.m_280246_(1f, 1f, 1f, 1f);
        }
    }

    /**
     * Forge-bus client listeners for the menu. Their static state tracks one MenuTrack across
     * ticks and is cleared whenever a level is loaded or no screen is open.
     */
    @Mod.EventBusSubscriber(modid = "backrooms", value = Dist.CLIENT,
            bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class Events {
        /**
         * track is the instance last started; entered marks that music has already been stopped
         * for this menu visit; retry counts ticks until the next check of whether the track is
         * still playing.
         */
        private static MenuTrack track;
        private static boolean entered;
        private static int retry;

        /**
         * TitleScreen and its subclasses are always replaced. The pause replacement needs the
         * exact PauseScreen class, the menu.game title and a non-null f_91073_; any other screen,
         * including a PauseScreen with another title, opens unchanged.
         */
        @SubscribeEvent
        public static void opening(ScreenEvent.Opening e) {
            if (e.getNewScreen() instanceof TitleScreen) {
                e.setNewScreen(new BackroomsTitleScreen());
            } else if (e.getNewScreen() != null
                       && e.getNewScreen().getClass() == PauseScreen.class
                       && e.getNewScreen().m_96636_().equals(Component.m_237115_("menu.game"))
                       && Minecraft.m_91087_().f_91073_ != null) {
                e.setNewScreen(new BackroomsPauseScreen());
            }
        }

        @SubscribeEvent
        public static void tick(TickEvent.ClientTickEvent e) {
            if (e.phase != TickEvent.Phase.END) return;
            Minecraft mc = Minecraft.m_91087_();
            // Menu state means f_91073_ is null and a screen is open; every other case goes to the
            // else branch, which stops the track.
            boolean menu = mc.f_91073_ == null && mc.f_91080_ != null;
            if (menu) {
                // Stop any music carried over, once on entering the menu.
                if (!entered) {
                    mc.m_91397_().m_120186_();
                    entered = true;
                }
                // After each start, 60 ticks pass before the playing check runs, so a new
                // MenuTrack starts at most once every 61 ticks. If the track stops later, the next
                // check starts another one.
                if (retry > 0) {
                    retry--;
                } else if (track == null || !mc.m_91106_().m_120403_(track)) {
                    track = new MenuTrack();
                    mc.m_91106_().m_120367_(track);
                    retry = 60;
                }
            } else {
                // Stops and forgets the track and clears both counters, so the next menu visit
                // stops music again and starts a fresh track right away.
                if (track != null) mc.m_91106_().m_120399_(track);
                track = null;
                entered = false;
                retry = 0;
            }
        }

        @SubscribeEvent
        public static void gate(PlaySoundEvent e) {
            Minecraft mc = Minecraft.m_91087_();
            SoundInstance sound = e.getSound();
            if (mc.f_91073_ == null
                && sound != null
                && sound.m_8070_() == SoundSource.MUSIC
                && sound.m_7904_().m_135827_().equals("minecraft")) {
                e.setSound(null);
            }
        }

        /**
         * True only while the last started track exists and the sound manager still reports it as
         * playing.
         */
        public static boolean menuTrackActive() {
            return track != null
                   && Minecraft.m_91087_().m_91106_().m_120403_(track);
        }
    }

    /**
     * Menu music that Events.tick starts and stops. Its own per-tick hook also stops it once
     * f_91073_ is non-null, independent of Events.tick.
     */
    private static final class MenuTrack extends AbstractTickableSoundInstance {
        MenuTrack() {
            super(Content.sound("music.menu"), SoundSource.MUSIC, RandomSource.m_216327_());
            this.f_119578_ = true;
            this.f_119579_ = 0;
            this.f_119582_ = true;
            this.f_119580_ = SoundInstance.Attenuation.NONE;
            this.f_119573_ = 0.55F;
        }

        @Override
        public void m_7788_() {
            if (Minecraft.m_91087_().f_91073_ != null) this.m_119609_();
        }
    }
}
