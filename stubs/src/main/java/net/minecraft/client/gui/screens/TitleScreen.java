// Stand-in for Minecraft 1.20.1's TitleScreen (not served here): only what the backrooms mod uses.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

/** The vanilla title screen; the backrooms mod replaces it as it opens. */
public class TitleScreen extends Screen {
    public TitleScreen() {
        super(Component.m_237115_("narrator.screen.title"));
    }

    @Override
    public boolean m_6913_() { return false; }

    @Override
    public boolean m_7043_() { return false; }
}
