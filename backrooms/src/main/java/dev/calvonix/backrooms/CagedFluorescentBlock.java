/*
 * A wall or ceiling light fixture built on DirectionalFixtureBlock with NORTH as its default
 * facing. Placing it with a horizontal placement direction sets ROLLED. An empty-hand right-click
 * with m_36326_ true flips ROLLED. The outline box follows both facing and ROLLED.
 */
package dev.calvonix.backrooms;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Wall/ceiling fixture that can be rotated 90 degrees with an empty hand. */
public final class CagedFluorescentBlock extends DirectionalFixtureBlock {
    public CagedFluorescentBlock(BlockBehaviour.Properties properties) {
        super(properties, Direction.NORTH);
    }
    @Override public BlockState m_5573_(BlockPlaceContext context) {
        BlockState state=super.m_5573_(context);
        // ROLLED is forced true only when the context's m_43719_ direction lies on the X or Z
        // axis. Other placements keep the parent's state.
        return context.m_43719_().m_122434_() != Direction.Axis.Y ? state.m_61124_(ROLLED,true) : state;
    }
    @Override public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if(player.m_21120_(hand).m_41619_() && player.m_36326_()){
            // Only when level.f_46443_ is false is the toggled state written with flag 3 and the
            // sound played. Both sides still return the same result.
            if(!level.f_46443_){level.m_7731_(pos,state.m_61122_(ROLLED),3);
                level.m_5594_(null,pos,SoundEvents.f_12088_,SoundSource.BLOCKS,.2F,1.4F);}
            return InteractionResult.m_19078_(level.f_46443_);
        }return InteractionResult.PASS;
    }
    @Override @SuppressWarnings({"deprecation","removal"}) public void m_5871_(ItemStack stack, BlockGetter level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237113_("Empty-hand right-click to rotate 90 degrees.").m_130940_(ChatFormatting.GRAY));
    }
    @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        boolean rolled=state.m_61143_(ROLLED);
        // Every box is 4 pixels thick against the cell side opposite the facing. Across that side
        // it spans 14 by 8 pixels, and ROLLED swaps which axis gets the 14. For NORTH unrolled
        // that is x 1–15, y 4–12, z 12–16.
        return switch(state.m_61143_(f_52588_)){
            case NORTH -> rolled?Block.m_49796_(4,1,12,12,15,16):Block.m_49796_(1,4,12,15,12,16);
            case SOUTH -> rolled?Block.m_49796_(4,1,0,12,15,4):Block.m_49796_(1,4,0,15,12,4);
            case EAST -> rolled?Block.m_49796_(0,1,4,4,15,12):Block.m_49796_(0,4,1,4,12,15);
            case WEST -> rolled?Block.m_49796_(12,1,4,16,15,12):Block.m_49796_(12,4,1,16,12,15);
            case DOWN -> rolled?Block.m_49796_(4,12,1,12,16,15):Block.m_49796_(1,12,4,15,16,12);
            case UP -> rolled?Block.m_49796_(4,0,1,12,4,15):Block.m_49796_(1,0,4,15,4,12);
        };
    }
}
