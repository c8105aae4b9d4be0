/*
 * A plain block whose shape is a single full-width slab at the floor of its cell, the same for
 * every state.
 */
package dev.calvonix.backrooms;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

// Thin cap: full footprint, 1.5 pixels tall.
public final class CapBlock extends Block {
    public CapBlock(BlockBehaviour.Properties properties) { super(properties); }
    @Override @SuppressWarnings({"deprecation","removal"}) public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Coordinates are in sixteenths of a block, so the slab is 1.5/16 of a block tall.
        return Block.m_49796_(0,0,0,16,1.5,16);
    }
}
