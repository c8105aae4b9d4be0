/*
 * A horizontally facing block that hangs flat against the side of a neighbour, in three kinds that
 * differ in hitbox and in where they may hang. Placement takes its facing from the clicked side
 * face, and survival needs a sturdy face on the block behind. Losing that support turns the block
 * to air on the next shape update, and rails also refuse to hang on the two wallpaper baseboard
 * blocks.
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
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class MountedTrimBlock extends HorizontalDirectionalBlock {
    public enum Kind { OUTLET, SKIRTING, RAIL }

    private final Kind kind;

    public MountedTrimBlock(BlockBehaviour.Properties properties, Kind type) {
        super(properties);
        this.kind = type;
        // The default state faces north; the real facing is set at placement.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_);
    }

    public BlockState m_5573_(BlockPlaceContext context) {
        Direction facing = context.m_43719_();
        // A click on a top or bottom face yields null, which cancels placement, so only side faces
        // can carry trim.
        if (facing.m_122434_().m_122478_()) return null;
        BlockState state = this.m_49966_().m_61124_(f_54117_, facing);
        return state.m_60710_(context.m_43725_(), context.m_8083_()) ? state : null;
    }

    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        Direction facing = state.m_61143_(f_54117_);
        // The support sits opposite the facing: a block facing NORTH is held by the block to its
        // south.
        BlockPos support = pos.m_121945_(facing.m_122424_());
        BlockState backing = level.m_8055_(support);
        if (this.kind == Kind.RAIL
                && (backing.m_60713_(Content.block("yellow_wallpaper_baseboard"))
                || backing.m_60713_(Content.block("dotted_wallpaper_baseboard")))) {
            return false;
        }
        return backing.m_60783_(level, support, facing);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState,
                              LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Every neighbour change rechecks support, so removing the backing block removes the trim
        // rather than leaving it floating.
        return !state.m_60710_(level, pos) ? Blocks.f_50016_.m_49966_() : super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter getter, BlockPos pos, CollisionContext context) {
        // Bounds are in 1/16 block units: an outlet is 3 wide (6.5 to 9.5) between heights 4 and
        // 9, skirting spans the full width up to 2.5, and a rail spans the full width between 8
        // and 9.
        double min = this.kind == Kind.OUTLET ? 6.5D : 0.0D;
        double max = this.kind == Kind.OUTLET ? 9.5D : 16.0D;
        double y0 = this.kind == Kind.OUTLET ? 4.0D : (this.kind == Kind.RAIL ? 8.0D : 0.0D);
        double y1 = this.kind == Kind.OUTLET ? 9.0D : (this.kind == Kind.RAIL ? 9.0D : 2.5D);
        // Each box is one unit deep on the side touching the support; the default arm covers WEST,
        // x 15 to 16, whose support lies to the east.
        return switch (state.m_61143_(f_54117_)) {
            case NORTH -> Block.m_49796_(min, y0, 15.0D, max, y1, 16.0D);
            case SOUTH -> Block.m_49796_(min, y0, 0.0D, max, y1, 1.0D);
            case EAST -> Block.m_49796_(0.0D, y0, min, 1.0D, y1, max);
            default -> Block.m_49796_(15.0D, y0, min, 16.0D, y1, max);
        };
    }
}
