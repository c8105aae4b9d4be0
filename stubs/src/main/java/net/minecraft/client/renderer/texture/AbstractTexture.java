// Stand-in for Minecraft 1.20.1's AbstractTexture (not served here): only what the backrooms mod uses.
package net.minecraft.client.renderer.texture;

/** A texture with its GL name. No GL context exists here, so no pixels are uploaded. */
public class AbstractTexture implements AutoCloseable {
    private static int nextId = 1;
    private int id = nextId++;

    /** Sets blur and mipmap filtering when drawn. */
    public void m_117960_(boolean blur, boolean mipmap) {}

    public int m_117963_() { return id; }

    /** Frees the texture: its name goes back to -1. */
    @Override
    public void close() { id = -1; }
}
