// Stand-in for Minecraft 1.20.1's DirectionalBlock (not served here): only what the backrooms mod uses.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public abstract class DirectionalBlock extends Block {
    public static final DirectionProperty f_52588_ = BlockStateProperties.FACING;

    protected DirectionalBlock(BlockBehaviour.Properties properties) { super(properties); }
}
