/*
 * A horizontally facing container block backed by SupplyCrateBlockEntity. Placement turns the
 * front toward the player, and a use on the server opens the entity's menu. Removal spills the
 * contents unless the block is moving, and comparators read a signal from how full the crate is.
 */
package dev.calvonix.backrooms;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

public final class SupplyCrateBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    public SupplyCrateBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60978_(2.0F).m_60918_(SoundType.f_56736_));
        m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(FACING); }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Takes the opposite of the player's horizontal facing, so the front looks back at the
        // player.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }
    @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new SupplyCrateBlockEntity(pos, state); }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // The client only reports success. The server opens the menu and returns CONSUME, even
        // when no crate entity is present.
        if (level.f_46443_) return InteractionResult.SUCCESS;
        if (level.m_7702_(pos) instanceof SupplyCrateBlockEntity crate) player.m_5893_(crate);
        return InteractionResult.CONSUME;
    }

    /** When the crate is replaced by another block, its contents drop unless it is being moved. */
    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState next, boolean moving) {
        // Skipped when only the state changes, such as a new facing, so the contents survive
        // updates that keep the same block.
        if (!state.m_60713_(next.m_60734_())) {
            if (level.m_7702_(pos) instanceof SupplyCrateBlockEntity crate) {
                dropIfStationary(level, pos, crate, moving);
                // Lets adjacent comparators re-read the container after its stacks have been
                // dropped.
                level.m_46717_(pos, this);
            }
            super.m_6810_(state, level, pos, next, moving);
        }
    }

    @Override public boolean m_7278_(BlockState state) { return true; }
    @Override public int m_6782_(BlockState state, Level level, BlockPos pos) {
        // Gives a signal from 0 to 15, derived from how full the block entity's slots are.
        return AbstractContainerMenu.m_38918_(level.m_7702_(pos));
    }

    private static void dropIfStationary(Level level, BlockPos pos, Container container, boolean moving) {
        // When moving is true nothing is dropped and the contents stay with the block entity.
        if (!moving) Containers.m_19002_(level, pos, container);
    }
}
