// Stand-in for Minecraft 1.20.1's PistonBaseBlock (not served here): a piston that a redstone block beside it pushes out.
package net.minecraft.world.level.block.piston;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.PistonEvent;

/**
 * Powered by a redstone block on a side other than its front (placed before or after it), it posts Forge's
 * PistonEvent.Pre; unless that is cancelled it pushes the line of up to 12 blocks in front one step and extends,
 * its head in front. Unbreakable blocks and block entities stop it; it never retracts here.
 */
public class PistonBaseBlock extends DirectionalBlock {
    public static final BooleanProperty EXTENDED = BooleanProperty.m_61465_("extended");

    public PistonBaseBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(f_52588_, Direction.NORTH).m_61124_(EXTENDED, false));
    }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_52588_, EXTENDED); }

    @Override public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState old, boolean moving) { if (!old.m_60713_(this)) checkIfExtend(level, pos, state); }
    @Override public void m_6861_(BlockState state, Level level, BlockPos pos, Block from, BlockPos fromPos, boolean moving) { checkIfExtend(level, pos, state); }

    private void checkIfExtend(Level level, BlockPos pos, BlockState state) {
        Direction facing = state.m_61143_(f_52588_);
        boolean powered = false;
        for (Direction d : Direction.values()) powered |= d != facing && level.m_8055_(pos.m_121945_(d)).m_60713_(Blocks.REDSTONE_BLOCK);
        if (!powered || state.m_61143_(EXTENDED)) return;
        List<BlockPos> line = new ArrayList<>();
        for (BlockPos at = pos.m_121945_(facing); level.isOutsideBuildHeight(at) || !level.m_8055_(at).m_60795_(); at = at.m_121945_(facing)) {
            if (level.isOutsideBuildHeight(at) || line.size() == 12 || level.m_8055_(at).m_60734_().destroyTime() < 0 || level.m_7702_(at) != null) return;
            line.add(at);
        }
        if (MinecraftForge.EVENT_BUS.post(new PistonEvent.Pre(level, pos, facing))) return;
        for (int i = line.size() - 1; i >= 0; i--) level.m_7731_(line.get(i).m_121945_(facing), level.m_8055_(line.get(i)), 3);
        level.m_7731_(pos, state.m_61124_(EXTENDED, true), 2);
        level.m_7731_(pos.m_121945_(facing), Blocks.PISTON_HEAD.m_49966_().m_61124_(f_52588_, facing), 3);
    }
}
