// Stand-in for Minecraft 1.20.1's TextureAtlas (not served here): only what the backrooms mod uses.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlas {
    /** The block atlas. */
    public static final ResourceLocation f_118259_ = new ResourceLocation("minecraft", "textures/atlas/blocks.png");
}
