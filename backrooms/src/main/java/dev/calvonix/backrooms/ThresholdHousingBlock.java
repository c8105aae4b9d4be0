/*
 * A block whose state records its position modulo a 2x3x2 cell in the panel_x, panel_y and panel_z
 * properties, so each block carries its slot in a repeating pattern. Placement and the on-place
 * check both go through at, which keeps the stored state equal to the position-derived one.
 */
package dev.calvonix.backrooms;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public final class ThresholdHousingBlock extends Block {
    public static final IntegerProperty X =
            IntegerProperty.m_61631_("panel_x", 0, 1);
    public static final IntegerProperty Y =
            IntegerProperty.m_61631_("panel_y", 0, 2);
    public static final IntegerProperty Z =
            IntegerProperty.m_61631_("panel_z", 0, 1);

    public ThresholdHousingBlock(BlockBehaviour.Properties props) {
        super(props);
        // All three properties default to 0 until at derives the real values.
        m_49959_(f_49792_.m_61090_().m_61124_(X, 0).m_61124_(Y, 0).m_61124_(Z, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(X, Y, Z);
    }

    /**
     * floorMod keeps negative coordinates in range. For example, x = -1 gives panel_x 1 and y = -1
     * gives panel_y 2.
     */
    public BlockState at(BlockPos pos) {
        return m_49966_().m_61124_(X, Math.floorMod(pos.m_123341_(), 2)).m_61124_(Y, Math.floorMod(pos.m_123342_(), 3))
                .m_61124_(Z, Math.floorMod(pos.m_123343_(), 2));
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return at(context.m_8083_());
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState old, boolean moving) {
        super.m_6807_(state, level, pos, old, moving);
        // On the server, a state that differs from the one derived from the position is replaced
        // with flag 2. Once the states are equal, the check changes nothing.
        if (!level.f_46443_) {
            var expected = at(pos);
            if (!state.equals(expected)) level.m_7731_(pos, expected, 2);
        }
    }
}
