// Stand-in for Minecraft 1.20.1's NativeImage (not served here): only what the backrooms mod uses.
package com.mojang.blaze3d.platform;

/** An image in memory, one ABGR int a pixel. */
public class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private int[] pixels;

    public NativeImage(int width, int height, boolean calloc) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /** Sets the pixel at x, y to an ABGR colour. */
    public void m_84988_(int x, int y, int abgr) {
        if (x < 0 || x >= width || y < 0 || y >= height) {
            throw new IllegalArgumentException("(" + x + ", " + y + ") outside of image bounds (" + width + ", " + height + ")");
        }
        if (pixels == null) throw new IllegalStateException("Image is not allocated.");
        pixels[x + y * width] = abgr;
    }

    @Override
    public void close() {
        pixels = null;
    }
}
