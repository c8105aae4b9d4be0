// Stand-in for Minecraft 1.20.1's GuiGraphics (not served here): only what the backrooms mod uses.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** Draws the GUI. No pixels here: it keeps the size, the pose stack and what was drawn, in order, which callers read back. */
public class GuiGraphics {
    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();
    private final List<String> drawn = new ArrayList<>();

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource buffers) {
        this.minecraft = minecraft;
    }

    /** For the host: what was drawn, one line each. */
    public List<String> drawn() { return drawn; }

    private void draw(String format, Object... args) { drawn.add(String.format(Locale.ROOT, format, args)); }

    public int m_280182_() { return minecraft.m_91268_().m_85445_(); }
    public int m_280206_() { return minecraft.m_91268_().m_85446_(); }
    public PoseStack m_280168_() { return pose; }

    /** Draws what is batched. */
    public void m_280262_() {}
    public void m_280246_(float red, float green, float blue, float alpha) {}
    public void m_280509_(int x1, int y1, int x2, int y2, int color) { draw("fill %d %d %d %d #%08X", x1, y1, x2, y2, color); }
    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) { draw("gradient %d %d %d %d #%08X #%08X", x1, y1, x2, y2, colorFrom, colorTo); }
    public void m_280637_(int x, int y, int width, int height, int color) { draw("outline %d %d %d %d #%08X", x, y, width, height, color); }

    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
            int uWidth, int vHeight, int textureWidth, int textureHeight) {
        draw("blit %s %d %d %d %d", texture, x, y, width, height);
    }

    public void m_280137_(Font font, String text, int x, int y, int color) { draw("string \"%s\" centred at %d %d #%06X", text, x, y, color); }
    public void m_280653_(Font font, Component text, int x, int y, int color) { m_280137_(font, text.getString(), x, y, color); }

    /** Draws a string; returns where it ends. */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        draw("string \"%s\" at %d %d #%06X", text, x, y, color);
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }
}
