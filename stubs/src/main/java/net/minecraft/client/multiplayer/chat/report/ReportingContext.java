// Stand-in for Minecraft 1.20.1's ReportingContext (not served here): only what the backrooms mod uses.
package net.minecraft.client.multiplayer.chat.report;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/** Chat reports. No report can be drafted here, so there is never a draft to ask about. */
public class ReportingContext {
    /** Runs the action at once where no report draft would be lost (always, here). */
    public void m_261157_(Minecraft minecraft, Screen screen, Runnable quitter, boolean quitToTitle) {
        quitter.run();
    }
}
