// Stand-in for Minecraft 1.20.1's SelectWorldScreen (not served here): only what the backrooms mod uses.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** The world list; the host starts its one world itself. Closing it returns to the screen it was opened from. */
public class SelectWorldScreen extends Screen {
    private final Screen lastScreen;

    public SelectWorldScreen(Screen lastScreen) {
        super(Component.m_237115_("selectWorld.title"));
        this.lastScreen = lastScreen;
    }

    @Override
    public void m_7379_() { f_96541_.m_91152_(lastScreen); }
}
