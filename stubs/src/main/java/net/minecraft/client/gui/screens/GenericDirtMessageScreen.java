// Stand-in for Minecraft 1.20.1's GenericDirtMessageScreen (not served here): only what the backrooms mod uses.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

/** A message shown while the game works, such as saving the level. */
public class GenericDirtMessageScreen extends Screen {
    public GenericDirtMessageScreen(Component message) {
        super(message);
    }

    @Override
    public boolean m_6913_() { return false; }
}
