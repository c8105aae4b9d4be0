// Stand-in for Minecraft 1.20.1's BlockAndTintGetter (not served here): only what the backrooms mod uses.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.lighting.LevelLightEngine;

public interface BlockAndTintGetter extends BlockGetter {
    float m_7717_(Direction direction, boolean shade);
    LevelLightEngine m_5518_();
    int m_6171_(BlockPos pos, ColorResolver resolver);

    default int m_45517_(LightLayer layer, BlockPos pos) { return m_5518_().brightness(layer, pos); }
}
