/*
 * Generates a setter for AbstractClientPlayer's clientLevel field, so a player can be rebound to
 * another client level.
 */
package dev.calvonix.backrooms.mixin;

import dev.calvonix.backrooms.client.ThresholdWorldAccess;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractClientPlayer.class)
public interface ThresholdPlayerWorldMixin extends ThresholdWorldAccess.PlayerWorld {
    @Accessor("clientLevel")
    @Mutable
    @Override
    void backrooms$clientWorld(ClientLevel level);
}
