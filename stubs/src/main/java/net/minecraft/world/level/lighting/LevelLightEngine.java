// Stand-in for Minecraft 1.20.1's LevelLightEngine (not served here): plain light, no propagation.
package net.minecraft.world.level.lighting;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LightLayer;

/** Sky light 15 where the dimension has sky light; block light from the block's own emission. */
public class LevelLightEngine {
    private final BlockGetter level;
    private final boolean skyLight;

    public LevelLightEngine(BlockGetter level, boolean skyLight) { this.level = level; this.skyLight = skyLight; }

    public int brightness(LightLayer layer, BlockPos pos) {
        return layer == LightLayer.SKY ? (skyLight ? 15 : 0) : level.m_8055_(pos).lightEmission();
    }
}
