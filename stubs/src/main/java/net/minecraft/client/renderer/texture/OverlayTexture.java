// Stand-in for Minecraft 1.20.1's OverlayTexture (not served here): only what the backrooms mod uses.
package net.minecraft.client.renderer.texture;

/** The hurt and flash overlay; its coordinates pack u in the low and v in the high 16 bits. */
public class OverlayTexture {
    /** No overlay: u 0, v 10. */
    public static final int f_118083_ = 10 << 16;
}
