// Stand-in for Minecraft 1.20.1's CubeMap (not served here): only what the backrooms mod uses.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/** Six panorama images, base_0.png to base_5.png; nothing is drawn here, so they are not loaded. */
public class CubeMap {
    public CubeMap(ResourceLocation base) {
    }
}
