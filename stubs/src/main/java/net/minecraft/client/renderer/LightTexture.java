// Stand-in for Minecraft 1.20.1's LightTexture (not served here): only what the backrooms mod uses.
package net.minecraft.client.renderer;

/** The light map texture; nothing is drawn here, so it keeps no state. */
public class LightTexture {
    /** Unbinds it from the light map texture unit. */
    public void m_109896_() {}
}
