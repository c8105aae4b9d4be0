// Stand-in for Minecraft 1.20.1's BlockGetter (not served here): only what the backrooms mod uses.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public interface BlockGetter {
    BlockState m_8055_(BlockPos pos);
    FluidState m_6425_(BlockPos pos);
    BlockEntity m_7702_(BlockPos pos);
    int m_141928_();
    int m_141937_();

    default int m_151558_() { return m_141937_() + m_141928_(); }
}
