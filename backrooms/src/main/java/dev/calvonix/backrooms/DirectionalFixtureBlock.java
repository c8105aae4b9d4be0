/*
 * The block state holds the inherited facing property f_52588_ plus a ROLLED flag. Placement takes
 * the facing from the context and sets ROLLED when the context's horizontal direction lies on the
 * X axis. A quarter turn of a block facing up or down toggles ROLLED instead of changing the
 * facing. Mirroring is turned into a rotation and handled by that same rotate logic.
 */
package dev.calvonix.backrooms;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** Directional fixture block that can be placed on floor, ceiling, or wall surfaces. */
public class DirectionalFixtureBlock extends DirectionalBlock {
    public static final BooleanProperty ROLLED = BooleanProperty.m_61465_("rolled");

    public DirectionalFixtureBlock(BlockBehaviour.Properties properties, Direction defaultFace) {
        super(properties);
        // The default state uses the constructor's face with ROLLED false; both properties must be
        // declared in m_7926_ or setting them here fails.
        m_49959_(f_49792_.m_61090_().m_61124_(f_52588_, defaultFace).m_61124_(ROLLED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_52588_, ROLLED);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_()
            .m_61124_(f_52588_, context.m_43719_())
            .m_61124_(ROLLED, context.m_8125_().m_122434_() == Direction.Axis.X);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // For example, a block facing DOWN with ROLLED false becomes ROLLED true under
        // CLOCKWISE_90. A half turn falls through to the facing rotation below.
        if (state.m_61143_(f_52588_).m_122434_() == Direction.Axis.Y
                && (rotation == Rotation.CLOCKWISE_90 || rotation == Rotation.COUNTERCLOCKWISE_90)) {
            return state.m_61122_(ROLLED);
        }
        return state.m_61124_(f_52588_, rotation.m_55954_(state.m_61143_(f_52588_)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // The mirror supplies a rotation based on the current facing, which then passes through
        // the rotate method above, including its ROLLED toggle.
        return m_6843_(state, mirror.m_54846_(state.m_61143_(f_52588_)));
    }
}
