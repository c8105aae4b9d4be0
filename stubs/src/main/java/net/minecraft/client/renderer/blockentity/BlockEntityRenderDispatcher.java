// Stand-in for Minecraft 1.20.1's BlockEntityRenderDispatcher (not served here): only what the backrooms mod uses.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.Level;

/** Renders block entities; none are drawn here, so it keeps nothing. */
public class BlockEntityRenderDispatcher {
    public void m_112257_(Level level) {}
}
