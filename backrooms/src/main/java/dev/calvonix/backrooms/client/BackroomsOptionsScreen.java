/*
 * Lets the player edit the client-side effect settings on a local copy, and writes them to the
 * config only when the player saves. The constructor copies five flags and the sway strength from
 * FieldGearClientConfig into draft and strength. The toggle buttons, the slider and the reset
 * button change only those copies. save() writes every value back, saves SPEC and returns to the
 * parent screen, while m_7379_ returns without writing, so unsaved edits are dropped.
 */
package dev.calvonix.backrooms.client;

import dev.calvonix.backrooms.FieldGearClientConfig;

import java.util.Arrays;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Client-only Backrooms options. Changes persist via config when saved. */
public final class BackroomsOptionsScreen extends Screen {
    private final Screen parent;
    /**
     * The slot order is sway 0, beam 1, VHS 2, flash 3, sanity effects 4. It must match the
     * constructor, the toggle calls and save(), or the flags get written to the wrong settings.
     */
    private final boolean[] draft;
    /**
     * Stored as a multiplier where 1.0 is 100%, and the slider keeps it between 0.0 and 2.0.
     */
    private double strength;

    private int left;
    private int total;
    private int top;

    public BackroomsOptionsScreen(Screen parent) {
        super(Component.m_237113_("Backrooms Options"));
        this.parent = parent;
        this.draft = new boolean[] {
                FieldGearClientConfig.SWAY.get(),
                FieldGearClientConfig.BEAM.get(),
                FieldGearClientConfig.VHS.get(),
                FieldGearClientConfig.FLASH.get(),
                FieldGearClientConfig.SANITY_FX.get()
        };
        this.strength = FieldGearClientConfig.SWAY_STRENGTH.get();
    }

    @Override
    protected void m_7856_() {
        // The column is at most 360 wide and keeps 16 px free on each side, so a screen 300 wide
        // gives total 268 and left 16.
        total = Math.min(360, this.f_96543_ - 32);
        left = (this.f_96543_ - total) / 2;
        // Two columns with an 8 px gap between them, so total 360 gives half 176.
        int half = (total - 8) / 2;
        // Centres a block 240 px tall but never starts above 52, which leaves room for the header
        // lines drawn at top - 36 and above.
        top = Math.max(52, (this.f_96544_ - 240) / 2 + 52);

        toggle(0, "Camera sway", left, top, half,
                "Smooth first-person motion in every dimension. Requires vanilla View Bobbing and nonzero Distortion Effects.");
        this.m_142416_(new StrengthSlider(left + half + 8, top, half));

        toggle(1, "Flashlight beam", left, top + 76, half,
                "Depth-aware screen-space flashlight beam. Shader-pack compatibility is not guaranteed.");
        toggle(2, "Camera VHS", left + half + 8, top + 76, half,
                "Tape-wear overlay while using the handheld camera.");
        toggle(3, "Camera flash", left, top + 100, half,
                "Short white pulse when opening/closing the handheld camera. Disable for photosensitivity.");
        toggle(4, "Sanity effects", left + half + 8, top + 100, half,
                "Local sanity screen effects. Does not change server-side sanity drain or recovery.");

        this.m_142416_(Button.m_253074_(Component.m_237113_("Reset defaults"), b -> {
            // Reset changes only the draft, so Cancel still throws it away, and m_232761_ is
            // called so the widgets show the new values.
            Arrays.fill(draft, true);
            strength = 1.0;
            this.m_232761_();
        }).m_252987_(left, top + 128, total, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("Cancel"), b -> this.m_7379_())
                .m_252987_(left, this.f_96544_ - 28, half, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237113_("Save & Done"), b -> save())
                .m_252987_(left + half + 8, this.f_96544_ - 28, half, 20).m_253136_());
    }

    private void toggle(int i, String name, int x, int y, int w, String tip) {
        // Capturing i ties each button to its own draft slot, and the label is rebuilt from the
        // flipped value.
        Button b = Button.m_253074_(label(name, draft[i]), v -> {
            draft[i] = !draft[i];
            v.m_93666_(label(name, draft[i]));
        }).m_252987_(x, y, w, 20).m_253136_();
        b.m_257544_(Tooltip.m_257550_(Component.m_237113_(tip)));
        this.m_142416_(b);
    }

    private static Component label(String name, boolean on) {
        return Component.m_237113_(name + ": " + (on ? "ON" : "OFF"));
    }

    private void save() {
        FieldGearClientConfig.SWAY.set(draft[0]);
        // Strength is written right after the sway flag it belongs to, and nothing persists until
        // SPEC.save() below.
        FieldGearClientConfig.SWAY_STRENGTH.set(strength);
        FieldGearClientConfig.BEAM.set(draft[1]);
        FieldGearClientConfig.VHS.set(draft[2]);
        FieldGearClientConfig.FLASH.set(draft[3]);
        FieldGearClientConfig.SANITY_FX.set(draft[4]);
        FieldGearClientConfig.SPEC.save();
        this.f_96541_.m_91152_(parent);
    }

    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(parent);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float partial) {
        this.m_280273_(g);
        g.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, top - 36, 0xFFFFFF);
        g.m_280137_(this.f_96547_, "Client settings - no restart needed",
                this.f_96543_ / 2, top - 22, 0xB0B0B0);
        g.m_280056_(this.f_96547_, "First-person motion / all dimensions",
                left, top - 11, 0xDED3AD, false);

        boolean bob = this.f_96541_.f_91066_.m_231830_().m_231551_();
        // Rounded to a whole percent, so 0.004 becomes 0 and shows the orange warning even though
        // the raw value is not zero.
        int effects = (int) Math.round(
                this.f_96541_.f_91066_.m_231924_().m_231551_() * 100.0D);
        String status = "View Bobbing: " + (bob ? "ON" : "OFF")
                + "  |  Distortion Effects: " + effects + "%";
        // Turns orange when either vanilla setting would stop sway from showing.
        g.m_280137_(this.f_96547_, status, this.f_96543_ / 2, top + 28,
                bob && effects > 0 ? 0xAAAAAA : 0xFFBC70);
        g.m_280137_(this.f_96547_, "Both vanilla settings must be on for sway.",
                this.f_96543_ / 2, top + 40, 0xAAAAAA);
        g.m_280056_(this.f_96547_, "Flashlight & camera effects",
                left, top + 63, 0xDED3AD, false);
        super.m_88315_(g, mx, my, partial);
    }

    /** Slider storing 0..200% as the vanilla 0..1 range. */
    private final class StrengthSlider extends AbstractSliderButton {
        StrengthSlider(int x, int y, int w) {
            // The slider value is strength halved, so the default 1.0 starts the knob at 0.5.
            super(x, y, w, 20, Component.m_237119_(), strength / 2.0D);
            // Sets the label at construction, because the base constructor is given an empty text.
            this.m_5695_();
            this.m_257544_(Tooltip.m_257550_(Component.m_237113_(
                    "0% disables sway. 100% is the default. Up to 200%.")));
        }

        @Override
        protected void m_5695_() {
            this.m_93666_(Component.m_237113_(
                    "Sway strength: " + Math.round(this.f_93577_ * 200.0D) + "%"));
        }

        @Override
        protected void m_5697_() {
            // Rounds to a whole percent before storing, so a value of 0.437 becomes 87% and
            // strength 0.87, matching the label.
            strength = Math.round(this.f_93577_ * 200.0D) / 100.0D;
        }
    }
}
