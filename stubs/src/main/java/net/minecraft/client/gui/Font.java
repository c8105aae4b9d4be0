// Stand-in for Minecraft 1.20.1's Font (not served here): only what the backrooms mod uses.
package net.minecraft.client.gui;

/** The default font's glyph advances, in GUI pixels. */
public class Font {
    /** The width of a string: most glyphs advance 6, the narrow ones less. */
    public int m_92895_(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) width += advance(text.charAt(i));
        return width;
    }

    private static int advance(char c) {
        if ("!',.:;i|".indexOf(c) >= 0) return 2;
        if ("`l".indexOf(c) >= 0) return 3;
        if (" It[]".indexOf(c) >= 0) return 4;
        if ("\"()*<>fk{}".indexOf(c) >= 0) return 5;
        return 6;
    }
}
