// Stand-in for Minecraft 1.20.1's BufferBuilder (not served here): only what the backrooms mod uses.
package com.mojang.blaze3d.vertex;

/** Builds vertices between begin and end. Nothing draws them here, so it keeps only whether it is building. */
public class BufferBuilder {
    private boolean building;

    public BufferBuilder(int capacity) {
    }

    /** Begins a batch of vertices. */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (building) throw new IllegalStateException("Already building!");
        building = true;
    }

    public BufferBuilder m_5483_(double x, double y, double z) { return this; }
    public BufferBuilder m_7421_(float u, float v) { return this; }
    public void m_5752_() {}

    /** Ends the batch. */
    public RenderedBuffer m_231175_() {
        if (!building) throw new IllegalStateException("Not building!");
        building = false;
        return new RenderedBuffer();
    }

    /** A finished batch. */
    public static class RenderedBuffer {
        /** Frees it. */
        public void m_231200_() {}
    }
}
