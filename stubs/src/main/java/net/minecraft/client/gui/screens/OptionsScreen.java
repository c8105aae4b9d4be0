// Stand-in for Minecraft 1.20.1's OptionsScreen (not served here): only what the backrooms mod uses.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Options;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** The vanilla options; here only its Done button, back to the screen it was opened from. */
public class OptionsScreen extends Screen {
    private final Screen lastScreen;

    public OptionsScreen(Screen lastScreen, Options options) {
        super(Component.m_237115_("options.title"));
        this.lastScreen = lastScreen;
    }

    @Override
    protected void m_7856_() {
        m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), b -> m_7379_())
                .m_252987_(f_96543_ / 2 - 100, f_96544_ / 6 + 168, 200, 20).m_253136_());
    }

    @Override
    public void m_7379_() { f_96541_.m_91152_(lastScreen); }
}
