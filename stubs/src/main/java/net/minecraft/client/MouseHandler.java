// Stand-in for Minecraft 1.20.1's MouseHandler (not served here): only what the backrooms mod uses.
package net.minecraft.client;

/** Whether the mouse is grabbed for looking around (in play) or free (over a screen). */
public class MouseHandler {
    private boolean mouseGrabbed;

    public void m_91601_() { mouseGrabbed = true; }
    public void m_91602_() { mouseGrabbed = false; }
}
