// Stand-in for Minecraft 1.20.1's ReceivingLevelScreen (not served here): only what the backrooms mod uses.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

/** Shown while a level loads after a dimension change. */
public class ReceivingLevelScreen extends Screen {
    public ReceivingLevelScreen() {
        super(Component.m_237119_());
    }
}
