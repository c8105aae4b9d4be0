/*
 * Declares a flat wall block that faces one horizontal direction and carries a motif and a tile
 * number. Placement takes the direction from the context, rejects vertical ones, and keeps the
 * state only if its survival check passes. Survival asks the neighbor one step along the facing's
 * m_122424_ whether m_60783_ holds for that face. Neighbor updates re-run the check and swap in
 * the default state of Blocks.f_50016_ on failure, while rotation and mirroring only remap the
 * facing.
 */
package dev.calvonix.backrooms;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class WallWritingBlock extends HorizontalDirectionalBlock {
    /**
     * Nine values, 0 through 8; the constructor defaults it to 4.
     */
    public static final IntegerProperty TILE = IntegerProperty.m_61631_("tile", 0, 8);
    public static final EnumProperty<Motif> MOTIF = EnumProperty.m_61587_("motif", Motif.class);

    public WallWritingBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH).m_61124_(MOTIF, Motif.ARROW_RIGHT).m_61124_(TILE, 4));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_, MOTIF, TILE);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        Direction direction = context.m_43719_();
        // UP and DOWN lie on a vertical axis and return null, so no state is produced for them.
        if (direction.m_122434_().m_122478_()) {
            return null;
        }

        BlockState state = m_49966_().m_61124_(f_54117_, direction);
        // The state is returned only if m_60710_ accepts it at the target position; otherwise
        // null.
        return state.m_60710_(context.m_43725_(), context.m_8083_()) ? state : null;
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        Direction face = state.m_61143_(f_54117_);
        // The support block is tested with the facing itself as the face argument to m_60783_.
        BlockPos support = pos.m_121945_(face.m_122424_());
        return level.m_8055_(support).m_60783_(level, support, face);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState other, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Any neighbor change re-tests survival, so a block that loses its support is replaced
        // instead of being left in place.
        return !state.m_60710_(level, pos) ? Blocks.f_50016_.m_49966_() : state;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter getter, BlockPos pos, CollisionContext context) {
        // Each shape is 0.1 of 16 units thick on one block edge: NORTH at z 15.9 to 16, SOUTH at z
        // 0 to 0.1, EAST at x 0 to 0.1, and WEST, the default case, at x 15.9 to 16.
        return switch (state.m_61143_(f_54117_)) {
            case NORTH -> Block.m_49796_(0, 0, 15.9, 16, 16, 16);
            case SOUTH -> Block.m_49796_(0, 0, 0, 16, 16, 0.1);
            case EAST -> Block.m_49796_(0, 0, 0, 0.1, 16, 16);
            default -> Block.m_49796_(15.9, 0, 0, 16, 16, 16);
        };
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(f_54117_, rotation.m_55954_(state.m_61143_(f_54117_)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // The mirror becomes the rotation that m_54846_ gives for the current facing, then goes
        // through m_6843_ like any rotation.
        return m_6843_(state, mirror.m_54846_(state.m_61143_(f_54117_)));
    }

    /**
     * Values serialize as lowercase names, e.g. EXIT_QUESTION as exit_question; new states default
     * to ARROW_RIGHT.
     */
    public enum Motif implements StringRepresentable {
        ARROW_LEFT,
        ARROW_RIGHT,
        TRUST_US,
        RUN,
        EXIT_QUESTION,
        NO_EXIT,
        WINDOW,
        SCRIBBLE_BOARD;

        @Override
        public String m_7912_() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
