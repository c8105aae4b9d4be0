/*
 * A door with standard door behaviour and a fixed block set type that always starts closed and
 * unpowered and ignores neighbour changes.
 */
package dev.calvonix.backrooms;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;

public final class LevelDoorBlock extends DoorBlock {
    public LevelDoorBlock(BlockBehaviour.Properties p) { super(p, BlockSetType.f_271132_); }

    /** Always placed closed and unpowered. */
    @Override public BlockState m_5573_(BlockPlaceContext context) {
        BlockState state = super.m_5573_(context);
        // A null state from the parent means placement is not allowed here and is passed through
        // unchanged; otherwise both flags are forced false whatever the parent chose.
        return state == null ? null : state.m_61124_(f_52727_, false).m_61124_(f_52729_, false);
    }

    /** Redstone cannot open it. */
    @Override public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos from, boolean moving) {}
}
