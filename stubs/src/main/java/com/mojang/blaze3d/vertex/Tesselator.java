// Stand-in for Minecraft 1.20.1's Tesselator (not served here): only what the backrooms mod uses.
package com.mojang.blaze3d.vertex;

/** The shared builder for immediate drawing. */
public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder(0x200000);

    public static Tesselator m_85913_() { return INSTANCE; }
    public BufferBuilder m_85915_() { return builder; }
}
