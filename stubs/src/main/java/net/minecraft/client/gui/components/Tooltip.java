// Stand-in for Minecraft 1.20.1's Tooltip (not served here): only what the backrooms mod uses.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** The text shown over a hovered widget. */
public class Tooltip {
    private final Component message;

    private Tooltip(Component message) {
        this.message = message;
    }

    public static Tooltip m_257550_(Component message) { return new Tooltip(message); }

    /** For the host: the text, to print with its widget. */
    public Component getMessage() { return message; }
}
