// Stand-in for Minecraft 1.20.1's ButtonBlock (not served here): only what the backrooms mod uses.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

/** Pressed by hand, it stays powered for a while and then pops back out. */
public class ButtonBlock extends HorizontalDirectionalBlock {
    /**
     * In this stub the button has only a horizontal facing. It lacks Minecraft's floor, wall and
     * ceiling face, and the arrowsCanPress argument is ignored. Its click sounds are named from
     * the set's name, where Minecraft takes them from the BlockSetType.
     */
    public static final BooleanProperty f_51045_ = BlockStateProperties.POWERED;
    private final BlockSetType type;
    private final int ticksToStayPressed;

    public ButtonBlock(BlockBehaviour.Properties properties, BlockSetType type, int ticksToStayPressed, boolean arrowsCanPress) {
        super(properties);
        this.type = type;
        this.ticksToStayPressed = ticksToStayPressed;
        m_49959_(m_49966_().m_61124_(f_54117_, net.minecraft.core.Direction.NORTH).m_61124_(f_51045_, false));
    }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_54117_, f_51045_); }

    @Override public BlockState m_5573_(BlockPlaceContext context) { return m_49966_().m_61124_(f_54117_, context.m_8125_().m_122424_()); }

    @Override public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (state.m_61143_(f_51045_)) return InteractionResult.CONSUME;
        level.m_7731_(pos, state.m_61124_(f_51045_, true), 3);
        level.m_186460_(pos, this, ticksToStayPressed);
        playSound(level, pos, true);
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /**
     * The tick always releases the button here. In Minecraft, a button with arrowsCanPress stays
     * pressed while an arrow is still in it.
     */
    @Override public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!state.m_61143_(f_51045_)) return;
        level.m_7731_(pos, state.m_61124_(f_51045_, false), 3);
        playSound(level, pos, false);
    }

    private void playSound(Level level, BlockPos pos, boolean on) {
        level.m_5594_(null, pos, SoundEvent.m_262824_(new ResourceLocation("block." + type.name() + "_button.click_" + (on ? "on" : "off"))), SoundSource.BLOCKS, 1.0F, 1.0F);
    }
}
