// Stand-in for Minecraft 1.20.1's PanoramaRenderer (not served here): only what the backrooms mod uses.
package net.minecraft.client.renderer;

/** Draws a cube map turning slowly; nothing is drawn here. */
public class PanoramaRenderer {
    /**
     * The cube map is ignored here; Minecraft's renderer keeps it to draw.
     */
    public PanoramaRenderer(CubeMap cubeMap) {
    }

    public void m_110003_(float partialTick, float alpha) {}
}
