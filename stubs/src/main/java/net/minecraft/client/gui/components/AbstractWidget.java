// Stand-in for Minecraft 1.20.1's AbstractWidget (not served here): only what the backrooms mod uses, and the host's clicks.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * A widget of a screen. For the host: {@link #m_6035_()} is its label, {@link #m_278622_()} its tooltip, and
 * {@link #m_6375_} clicks it as the mouse does (at its centre: x + width / 2, y + height / 2, button 0).
 */
public abstract class AbstractWidget {
    public boolean f_93623_ = true;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private Component message;
    private Tooltip tooltip;
    private boolean isHovered;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int m_252754_() { return x; }
    public int m_252907_() { return y; }
    public int m_5711_() { return width; }
    public int m_93694_() { return height; }

    public Component m_6035_() { return message; }
    public void m_93666_(Component message) { this.message = message; }

    public Tooltip m_278622_() { return tooltip; }
    public void m_257544_(Tooltip tooltip) { this.tooltip = tooltip; }

    /** Hovered by the mouse at the last render (no keyboard focus exists here). */
    public boolean m_198029_() { return isHovered; }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        isHovered = inside(mouseX, mouseY);
        m_87963_(graphics, mouseX, mouseY, partialTick);
    }

    protected abstract void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    /** A left click at x, y: an active widget under it takes the click. */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (!f_93623_ || button != 0 || !inside(mouseX, mouseY)) return false;
        m_5716_(mouseX, mouseY);
        return true;
    }

    public void m_5716_(double mouseX, double mouseY) {}

    private boolean inside(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }
}
