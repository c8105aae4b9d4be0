// Stand-in for Minecraft 1.20.1's PauseScreen (not served here): only what the backrooms mod uses.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

/** The vanilla game menu; the backrooms mod replaces it as it opens in a level. */
public class PauseScreen extends Screen {
    public PauseScreen(boolean showPauseMenu) {
        super(Component.m_237115_(showPauseMenu ? "menu.game" : "menu.paused"));
    }
}
