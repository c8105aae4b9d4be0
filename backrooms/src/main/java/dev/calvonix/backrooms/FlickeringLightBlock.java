/*
 * A downward-facing fixture that flickers by flipping its LIT property on scheduled ticks.
 * Placement schedules the first tick, and each tick flips LIT and schedules the next, so the cycle
 * sustains itself.
 */
package dev.calvonix.backrooms;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public final class FlickeringLightBlock extends DirectionalFixtureBlock {
    public static final BooleanProperty LIT = BooleanProperty.m_61465_("lit");

    public FlickeringLightBlock(BlockBehaviour.Properties p) { super(p, Direction.DOWN); m_49959_(m_49966_().m_61124_(LIT, true)); }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) { super.m_7926_(b); b.m_61104_(LIT); }

    @Override public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState old, boolean moving) {
        super.m_6807_(state, level, pos, old, moving);
        // Only a fresh placement, where the old state is not this block, starts the chain; LIT
        // changes reach this method too, and rescheduling there would stack extra ticks. The first
        // delay is 30 to 99 ticks.
        if (!level.f_46443_ && !old.m_60713_(this)) level.m_186460_(pos, this, 30 + level.f_46441_.m_188503_(70));
    }

    @Override public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        boolean on = state.m_61143_(LIT);
        // Flag 2 sends the change to clients without neighbour updates.
        level.m_7731_(pos, state.m_61124_(LIT, !on), 2);
        // After switching off, it relights in 2 to 5 ticks; after switching on, one chance in four
        // gives a 3-tick flash, otherwise it stays lit 80 to 259 ticks.
        level.m_186460_(pos, this, on ? 2 + random.m_188503_(4) : random.m_188503_(4) == 0 ? 3 : 80 + random.m_188503_(180));
    }
}
