// Stand-in for Minecraft 1.20.1's TextureTarget (not served here): only what the backrooms mod uses.
package com.mojang.blaze3d.pipeline;

public class TextureTarget extends RenderTarget {
    /**
     * Ignores onOsx, which Minecraft's passes on to its clear.
     */
    public TextureTarget(int width, int height, boolean useDepth, boolean onOsx) {
        super(width, height, useDepth);
    }
}
