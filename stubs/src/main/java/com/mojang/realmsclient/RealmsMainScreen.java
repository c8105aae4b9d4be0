// Stand-in for Minecraft 1.20.1's RealmsMainScreen (not served here): only what the backrooms mod uses.
package com.mojang.realmsclient;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** The Realms list; no Realms exist here. Closing it returns to the screen it was opened from. */
public class RealmsMainScreen extends Screen {
    private final Screen lastScreen;

    public RealmsMainScreen(Screen lastScreen) {
        super(Component.m_237115_("mco.title"));
        this.lastScreen = lastScreen;
    }

    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(lastScreen);
    }
}
