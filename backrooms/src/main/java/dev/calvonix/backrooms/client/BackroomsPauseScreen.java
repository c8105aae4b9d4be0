/*
 * Replaces the pause menu with a column of textured buttons over a fading portrait and an animated
 * logo, and stops the player leaving while ServerHooks.isBackrooms holds for the current level.
 * The layout method works out the button rows, the status line and the logo box from the screen
 * size, then calls updateQuit. Each tick also calls updateQuit, which enables or disables the quit
 * button and sets its tooltip. Pressing quit disables the button and hands a callback to
 * m_239211_().m_261157_. That callback checks the block again before disconnect() leaves the world
 * and picks the next screen.
 */
package dev.calvonix.backrooms.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.realmsclient.RealmsMainScreen;

import dev.calvonix.backrooms.ServerHooks;

import net.minecraft.Util;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.GenericDirtMessageScreen;
import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public final class BackroomsPauseScreen extends PauseScreen {
    /**
     * Drawn as a square from a 1024 by 1024 region in m_88315_.
     */
    private static final ResourceLocation PORTRAIT = asset("bacteria_pose.png");

    /**
     * Start time in milliseconds, turned into elapsed seconds for the logo animation.
     */
    private final long motionStart = Util.m_137550_();
    private PauseButton quit;
    private int logoX;
    private int logoY;
    private int logoW;
    private int logoH;
    private int statusY;

    public BackroomsPauseScreen() {
        super(true);
    }

    private static ResourceLocation asset(String file) {
        return new ResourceLocation("backrooms",
                "textures/gui/pause/" + file);
    }

    static boolean blocksQuit(Level level) {
        return level != null && ServerHooks.isBackrooms(level);
    }

    public boolean quitBlocked() {
        return this.f_96541_ != null && blocksQuit(this.f_96541_.f_91073_);
    }

    @Override
    protected void m_7856_() {
        this.f_96541_.m_91097_().m_118506_(PORTRAIT).m_117960_(true, false);
        this.f_96541_.m_91097_().m_118506_(BackroomsTitleScreen.TITLE).m_117960_(true, false);
        // Button height is 6% of the screen height, clamped to 18..24, so a height of 360 gives
        // 21.6, which rounds to 22.
        int bh = Math.max(18, Math.min(24, Math.round(this.f_96544_ * 0.06F)));
        int gap = 4;
        // Width is 66% of the screen height with a floor of 172, but never more than the screen
        // width minus 40, so a screen 200 wide gives 160.
        int bw = Math.min(this.f_96543_ - 40, Math.max(172, Math.round(this.f_96544_ * 0.66F)));
        int x = (this.f_96543_ - bw) / 2;
        int y = Math.round(this.f_96544_ * (this.f_96544_ < 280 ? 0.27F : 0.28F));
        this.m_142416_(new PauseButton(x, y, bw, bh, Component.m_237113_("Resume"),
                asset("resume.png"), 365, 76, b -> this.m_7379_()));
        this.m_142416_(new PauseButton(x, y + bh + gap, bw, bh, Component.m_237115_("menu.options"),
                new ResourceLocation("backrooms", "textures/gui/title/options.png"), 382, 77,
                b -> this.f_96541_.m_91152_(new PauseOptionsScreen(this, this.f_96541_.f_91066_))));
        this.m_142416_(new PauseButton(x, y + 2 * (bh + gap), bw, bh,
                Component.m_237113_("Backrooms Settings"), asset("settings.png"), 967, 83,
                b -> this.f_96541_.m_91152_(new BackroomsOptionsScreen(this))));
        // Kept in a field so updateQuit can switch this button on and off later.
        this.quit = this.m_142416_(new PauseButton(x, y + 3 * (bh + gap), bw, bh,
                Component.m_237113_(this.f_96541_.m_91090_() ? "Save & Quit" : "Disconnect"),
                asset("quit.png"), 210, 75, this::requestQuit));
        // Sits 6 px under the fourth row: four button heights plus three gaps.
        this.statusY = y + 4 * bh + 3 * gap + 6;
        this.logoY = this.statusY + 14;
        // A quarter of the screen height, cut so it ends 12 px above the bottom, and at least 1 so
        // the width below stays positive.
        this.logoH = Math.max(1, Math.min(Math.round(this.f_96544_ * 0.25F), this.f_96544_ - this.logoY - 12));
        // Keeps a 1095:675 ratio, so logoH 90 gives logoW 146.
        this.logoW = Math.round(this.logoH * 1095.0F / 675.0F);
        this.logoX = (this.f_96543_ - this.logoW) / 2;
        updateQuit();
    }

    private void updateQuit() {
        // Guards against a call before the layout method has created the button.
        if (this.quit == null) {
            return;
        }
        boolean blocked = quitBlocked();
        // While f_93623_ is false, PauseButton draws the button dimmed with a bar across it.
        this.quit.f_93623_ = !blocked;
        this.quit.m_257544_(Tooltip.m_257550_(Component.m_237113_(blocked
                ? "You cannot quit from this menu while inside the Backrooms."
                : "Save and leave this world.")));
    }

    @Override
    public void m_86600_() {
        // Checked every tick because the level can change while the menu is open.
        updateQuit();
    }

    @Override
    public boolean m_7043_() {
        return true;
    }

    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(null);
        // m_91601_ is called only when f_91074_ is set.
        if (this.f_96541_.f_91074_ != null) {
            this.f_96541_.f_91067_.m_91601_();
        }
    }

    private void requestQuit(Button button) {
        if (quitBlocked() || this.f_96541_.f_91073_ == null) {
            return;
        }
        // Disabled at once so repeated clicks cannot queue more than one quit request.
        button.f_93623_ = false;
        this.f_96541_.m_239211_().m_261157_(this.f_96541_, this, () -> {
            // Checked again because the callback runs later, and the player may have entered the
            // Backrooms in the meantime.
            if (quitBlocked()) {
                updateQuit();
                return;
            }
            disconnect();
        }, true);
    }

    private void disconnect() {
        if (this.f_96541_.f_91073_ == null) {
            return;
        }
        // Both flags are read before m_7462_, so the choice of screen below uses the state from
        // before leaving.
        boolean local = this.f_96541_.m_91090_();
        boolean realms = this.f_96541_.m_91294_();
        this.f_96541_.f_91073_.m_7462_();
        if (local) {
            this.f_96541_.m_91320_(new GenericDirtMessageScreen(Component.m_237115_("menu.savingLevel")));
        } else {
            this.f_96541_.m_91399_();
        }
        TitleScreen title = new TitleScreen();
        // A local game returns to the title screen, Realms to the Realms screen, and any other
        // game to the multiplayer list, with the last two using the title screen as their parent.
        this.f_96541_.m_91152_(local ? title
                : realms ? new RealmsMainScreen(title) : new JoinMultiplayerScreen(title));
    }

    @Override
    public void m_280273_(GuiGraphics g) {
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float partialTick) {
        g.m_280024_(0, 0, this.f_96543_, this.f_96544_, 0xB5090805, 0xE5050403);
        // The portrait is a square 94% of the smaller screen side.
        int portraitSize = Math.round(Math.min(this.f_96544_ * 0.94F, this.f_96543_ * 0.94F));
        int portraitY = Math.round(this.f_96544_ * 0.015F);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        g.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
        g.m_280411_(PORTRAIT, (this.f_96543_ - portraitSize) / 2, portraitY,
                portraitSize, portraitSize, 0.0F, 0.0F, 1024, 1024, 1024, 1024);

        int headTop = portraitY + Math.round(portraitSize * 0.05F);
        int fadeTop = headTop - Math.round(portraitSize * 0.28F);
        int fadeBottom = portraitY + Math.round(portraitSize * 0.90F);
        // Black bands fade in from fadeTop to fadeBottom. With portraitSize 500 and portraitY 5,
        // fadeTop is -110 and fadeBottom is 455, so row 0 gets a ≈ 0.195.
        for (int y = Math.max(0, fadeTop); y < this.f_96544_; y++) {
            float a = Math.min(1.0F, (float) (y - fadeTop) / Math.max(1, fadeBottom - fadeTop));
            // Smoothstep eases the fade, turning 0.195 into about 0.099, an alpha of 25.
            a = a * a * (3.0F - 2.0F * a);
            // Only the alpha byte is set, so each row is black.
            g.m_280509_(0, y, this.f_96543_, y + 1, Math.round(a * 255.0F) << 24);
        }

        g.m_280137_(this.f_96547_, quitBlocked() ? "THERE IS NO WAY OUT." : "PAUSED",
                this.f_96543_ / 2, this.statusY, quitBlocked() ? 0xB09B74 : 0xC5BB99);
        BackroomsTitleScreen.renderTitle(g, this.logoX, this.logoY, this.logoW, this.logoH,
                (Util.m_137550_() - this.motionStart) / 1000.0D,
                this.f_96541_.f_91066_.m_231924_().m_231551_());
        super.m_88315_(g, mx, my, partialTick);
        // Resets the tint so later drawing is not affected by the colours set earlier.
        g.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
    }

    private static final class PauseOptionsScreen extends OptionsScreen {
        private final Screen pause;

        PauseOptionsScreen(Screen pause, Options options) {
            super(pause, options);
            this.pause = pause;
        }

        @Override
        public void m_7379_() {
            // Returns to the stored pause screen instead of using the default close behaviour.
            this.f_96541_.m_91152_(this.pause);
        }
    }

    private static final class PauseButton extends Button {
        private final ResourceLocation texture;
        private final int tw;
        private final int th;

        PauseButton(int x, int y, int w, int h, Component label, ResourceLocation texture,
                    int tw, int th, Button.OnPress press) {
            super(x, y, w, h, label, press, f_252438_);
            this.texture = texture;
            this.tw = tw;
            this.th = th;
        }

        @Override
        protected void m_87963_(GuiGraphics g, int mx, int my, float partialTick) {
            int x = this.m_252754_();
            int y = this.m_252907_();
            int w = this.m_5711_();
            int h = this.m_93694_();
            // The highlight shows only when the button is active and m_198029_ holds.
            boolean focus = this.f_93623_ && this.m_198029_();
            g.m_280509_(x, y, x + w, y + h, focus ? 0xEC302A1A : 0xD2080705);
            g.m_280637_(x, y, w, h, focus ? 0xFFDDCC99 : this.f_93623_ ? 0xFF655A3C : 0xFF39362E);
            int ih = Math.max(9, Math.round(h * 0.62F));
            // The icon height is 62% of the button height, and the width follows the texture
            // ratio. With h 22 the height is 14, and the 967x83 settings texture gives a width of
            // 163.
            int iw = Math.round(ih * (float) this.tw / this.th);
            // Keeps a 10 px margin on each side: with w 172 the width is capped at 152, and the
            // height is recomputed as 13.
            if (iw > w - 20) {
                iw = w - 20;
                ih = Math.round(iw * (float) this.th / this.tw);
            }
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            // Inactive icons are drawn at 28% opacity.
            g.m_280246_(1.0F, 1.0F, 1.0F, this.f_93623_ ? 1.0F : 0.28F);
            g.m_280411_(this.texture, x + (w - iw) / 2, y + (h - ih) / 2, iw, ih,
                    0.0F, 0.0F, this.tw, this.th, this.tw, this.th);
            g.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
            if (!this.f_93623_) {
                // Inactive buttons also get a 44 px line, one pixel high, across the middle.
                g.m_280509_(x + w / 2 - 22, y + h / 2, x + w / 2 + 22, y + h / 2 + 1, 0xFF716047);
            }
        }
    }
}
