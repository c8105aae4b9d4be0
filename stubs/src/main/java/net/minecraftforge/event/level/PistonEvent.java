// Stand-in for Forge 47's PistonEvent (not served here): only what the backrooms mod uses.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;

public class PistonEvent extends BlockEvent {
    private final Direction direction;

    public PistonEvent(LevelAccessor level, BlockPos pos, Direction direction) { super(level, pos, level.m_8055_(pos)); this.direction = direction; }

    public Direction getDirection() { return direction; }

    /** A piston is about to move; cancelling it keeps it still. */
    public static class Pre extends PistonEvent {
        public Pre(LevelAccessor level, BlockPos pos, Direction direction) { super(level, pos, direction); }
        @Override public boolean isCancelable() { return true; }
    }
}
