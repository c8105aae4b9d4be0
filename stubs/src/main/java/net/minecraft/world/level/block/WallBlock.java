// Stand-in for Minecraft 1.20.1's WallBlock (not served here): only what the backrooms mod uses.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.WallSide;

/** A wall that joins the walls and solid faces beside it; its post stands except on straight runs. */
public class WallBlock extends Block {
    /**
     * This stub wall has no waterlogged property and sets sides only to LOW or NONE, never TALL.
     * It joins only walls and sturdy faces, where Minecraft's wall also joins fence gates, bars
     * and panes.
     */
    public static final BooleanProperty f_57949_ = BlockStateProperties.UP;
    public static final EnumProperty<WallSide> f_57950_ = BlockStateProperties.EAST_WALL;
    public static final EnumProperty<WallSide> f_57951_ = BlockStateProperties.NORTH_WALL;
    public static final EnumProperty<WallSide> f_57952_ = BlockStateProperties.SOUTH_WALL;
    public static final EnumProperty<WallSide> f_57953_ = BlockStateProperties.WEST_WALL;

    public WallBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(m_49966_().m_61124_(f_57949_, true).m_61124_(f_57950_, WallSide.NONE).m_61124_(f_57951_, WallSide.NONE)
                .m_61124_(f_57952_, WallSide.NONE).m_61124_(f_57953_, WallSide.NONE));
    }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_57949_, f_57951_, f_57950_, f_57952_, f_57953_); }

    private static EnumProperty<WallSide> side(Direction d) {
        return switch (d) { case NORTH -> f_57951_; case SOUTH -> f_57952_; case WEST -> f_57953_; default -> f_57950_; };
    }

    private boolean joins(BlockGetter level, BlockPos pos, Direction d) {
        BlockPos next = pos.m_121945_(d);
        BlockState s = level.m_8055_(next);
        return s.m_60734_() instanceof WallBlock || s.m_60783_(level, next, d.m_122424_());
    }

    private static BlockState post(BlockState s) {
        boolean ns = s.m_61143_(f_57951_) != WallSide.NONE && s.m_61143_(f_57952_) != WallSide.NONE;
        boolean ew = s.m_61143_(f_57950_) != WallSide.NONE && s.m_61143_(f_57953_) != WallSide.NONE;
        boolean anyNs = s.m_61143_(f_57951_) != WallSide.NONE || s.m_61143_(f_57952_) != WallSide.NONE;
        boolean anyEw = s.m_61143_(f_57950_) != WallSide.NONE || s.m_61143_(f_57953_) != WallSide.NONE;
        return s.m_61124_(f_57949_, !(ns && !anyEw) && !(ew && !anyNs));
    }

    @Override public BlockState m_5573_(BlockPlaceContext context) {
        BlockState s = m_49966_();
        for (Direction d : Direction.Plane.HORIZONTAL)
            s = s.m_61124_(side(d), joins(context.m_43725_(), context.m_8083_(), d) ? WallSide.LOW : WallSide.NONE);
        return post(s);
    }

    @Override public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Changes above or below are ignored here. Minecraft recomputes the sides and the post
        // from the block above.
        if (direction.m_122434_() == Direction.Axis.Y) return state;
        return post(state.m_61124_(side(direction), joins(level, pos, direction) ? WallSide.LOW : WallSide.NONE));
    }
}
