/*
 * A ButtonBlock subclass whose m_6227_ override first calls ThresholdPortals.activateNearby for
 * the button's position under certain server-side conditions, then always returns the normal
 * ButtonBlock result.
 */
package dev.calvonix.backrooms;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.phys.BlockHitResult;

public final class ThresholdButtonBlock extends ButtonBlock {
    public ThresholdButtonBlock() {
        // Every instance gets the same fixed properties, BlockSetType.f_271132_, the value 30 and
        // false, because the constructor takes no arguments to vary them.
        super(BlockBehaviour.Properties.m_284310_().m_60978_(0.8F).m_60910_()
                        .m_60918_(SoundType.f_56743_), BlockSetType.f_271132_, 30, false);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
                                     Player player, InteractionHand hand, BlockHitResult hit) {
        // activateNearby runs only when level.f_46443_ is false, the state's f_51045_ value is
        // false and the player is a ServerPlayer, so the ServerLevel cast happens only in that
        // case; the super call runs either way.
        if (!level.f_46443_
                && !state.m_61143_(f_51045_)
                && player instanceof ServerPlayer serverPlayer)
            ThresholdPortals.activateNearby((ServerLevel) level,
                    pos, serverPlayer);
        return super.m_6227_(state, level, pos, player,
                hand, hit);
    }
}
