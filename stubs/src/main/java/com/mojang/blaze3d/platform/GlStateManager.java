// Stand-in for Minecraft 1.20.1's GlStateManager (not served here): only what the backrooms mod uses.
package com.mojang.blaze3d.platform;

/** GL calls. No GL context exists here and nothing reads GL state back, so these keep none. */
public class GlStateManager {
    public static void _glBindFramebuffer(int target, int framebuffer) {
    }

    public static void _glBlitFrameBuffer(int srcX0, int srcY0, int srcX1, int srcY1, int dstX0, int dstY0,
            int dstX1, int dstY1, int mask, int filter) {
    }
}
