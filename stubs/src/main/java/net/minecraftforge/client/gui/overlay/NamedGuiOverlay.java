// Stand-in for Forge 47's NamedGuiOverlay (not served here): only what the backrooms mod uses.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/** A HUD overlay by its id. */
public record NamedGuiOverlay(ResourceLocation id) {
}
