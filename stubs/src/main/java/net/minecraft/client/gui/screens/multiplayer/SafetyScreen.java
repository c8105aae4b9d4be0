// Stand-in for Minecraft 1.20.1's SafetyScreen (not served here): only what the backrooms mod uses.
package net.minecraft.client.gui.screens.multiplayer;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** The warning before online play. Closing it returns to the screen it was opened from. */
public class SafetyScreen extends Screen {
    private final Screen previous;

    public SafetyScreen(Screen previous) {
        super(Component.m_237115_("multiplayerWarning.header"));
        this.previous = previous;
    }

    @Override
    public void m_7379_() { f_96541_.m_91152_(previous); }
}
