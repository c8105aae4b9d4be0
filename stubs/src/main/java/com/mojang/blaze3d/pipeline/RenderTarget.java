// Stand-in for Minecraft 1.20.1's RenderTarget (not served here): only what the backrooms mod uses.
package com.mojang.blaze3d.pipeline;

/** A framebuffer with a colour and an optional depth texture. No GL context exists here: it keeps its size and names, not pixels. */
public abstract class RenderTarget {
    private static int nextName = 1;

    public int f_83915_;
    public int f_83916_;
    public int f_83920_;
    private int colorTextureId;
    private int depthTextureId;

    protected RenderTarget(int width, int height, boolean useDepth) {
        f_83915_ = width;
        f_83916_ = height;
        f_83920_ = nextName++;
        colorTextureId = nextName++;
        depthTextureId = useDepth ? nextName++ : -1;
    }

    /** Binds it for drawing (there is nothing to bind here). */
    public void m_83947_(boolean setViewport) {
    }

    /** Frees the buffers: the names go back to -1. */
    public void m_83930_() {
        f_83920_ = -1;
        colorTextureId = -1;
        depthTextureId = -1;
    }

    public int m_83975_() { return colorTextureId; }
    public int m_83980_() { return depthTextureId; }

    /** Sets the colour it clears to (there are no pixels to clear here). */
    public void m_83931_(float red, float green, float blue, float alpha) {}

    public void m_83954_(boolean onOsx) {}
}
