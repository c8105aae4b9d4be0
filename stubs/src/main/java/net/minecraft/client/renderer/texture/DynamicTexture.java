// Stand-in for Minecraft 1.20.1's DynamicTexture (not served here): only what the backrooms mod uses.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

/** A texture drawn in memory by the game. */
public class DynamicTexture extends AbstractTexture {
    private final NativeImage pixels;

    public DynamicTexture(int width, int height, boolean calloc) {
        this.pixels = new NativeImage(width, height, calloc);
    }

    public NativeImage m_117991_() { return pixels; }

    /** Uploads the pixels (there is no GL texture to take them here). */
    public void m_117985_() {}

    @Override
    public void close() {
        pixels.close();
        super.close();
    }
}
