// Stand-in for Minecraft 1.20.1's ReceivingLevelScreen (not served here): only what the backrooms mod uses.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

/** Shown while a level loads after a dimension change; it closes once the chunk where the player stands is in. */
public class ReceivingLevelScreen extends Screen {
    public ReceivingLevelScreen() {
        super(Component.m_237119_());
    }

    @Override public void m_86600_() {
        var player = f_96541_.f_91074_;
        if (player != null && f_96541_.f_91073_.m_7726_().m_5563_(player.m_146902_().f_45578_, player.m_146902_().f_45579_)) m_7379_();
    }

    @Override public boolean m_6913_() { return false; }
    @Override public boolean m_7043_() { return false; }
}
