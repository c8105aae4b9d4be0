/*
 * Defines a floor-standing bottle block that stores a horizontal facing and has a small fixed
 * outline. On placement the facing comes from the placement context; after that the block checks
 * only the block beneath it. When the block below changes and no longer gives support, the bottle
 * turns into the default state of Blocks.f_50016_.
 */
package dev.calvonix.backrooms;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A bottle of almond water standing on the floor. It faces away from the player who placed it and
 * breaks once the block below can no longer hold it.
 */
public final class AlmondWaterBlock extends HorizontalDirectionalBlock {
    /**
     * The footprint runs from 6.1 to 9.9 on both horizontal axes, so it is 3.8 wide and centred on
     * 8. It rises from 0 to 7.1, in the units m_49796_ takes.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(6.1D, 0.0D, 6.1D, 9.9D, 7.1D, 9.9D);

    public AlmondWaterBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60978_(0.1F)
                .m_60918_(SoundType.f_56744_)
                .m_60955_()
                .m_60910_());
        // Sets NORTH as the default facing; the property must be declared in m_7926_ first, or the
        // state will not carry it.
        m_49959_(f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Uses the opposite of the context's horizontal direction, so the bottle turns relative to
        // where the placer is looking.
        return m_49966_().m_61124_(f_54117_, context.m_8125_().m_122424_());
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // Survival depends only on whether the state one block below supports this position on its
        // UP face.
        return level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP);
    }

    @Override
    public BlockState m_7417_(
            BlockState state,
            Direction direction,
            BlockState neighborState,
            LevelAccessor level,
            BlockPos pos,
            BlockPos neighborPos) {
        // Only a change from below triggers the survival check; changes on other sides fall
        // through to the parent's shape update.
        return direction == Direction.DOWN && !m_7898_(state, level, pos)
                ? Blocks.f_50016_.m_49966_()
                : super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
    }
}
