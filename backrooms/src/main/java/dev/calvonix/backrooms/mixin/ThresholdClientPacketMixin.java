package dev.calvonix.backrooms.mixin;

import dev.calvonix.backrooms.client.ThresholdClientTransition;
import dev.calvonix.backrooms.client.ThresholdClientWorlds;
import dev.calvonix.backrooms.client.ThresholdRenderer;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.game.ClientboundPlayerPositionPacket;
import net.minecraft.network.protocol.game.ClientboundRespawnPacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ClientPacketListener.class, remap = false)
public abstract class ThresholdClientPacketMixin {
    @Inject(
            method = {
                    "handleRespawn(Lnet/minecraft/network/protocol/game/ClientboundRespawnPacket;)V",
                    "m_7992_(Lnet/minecraft/network/protocol/game/ClientboundRespawnPacket;)V"
            },
            at = @At("HEAD"), cancellable = true, remap = false)
    private void backrooms$reuse(ClientboundRespawnPacket packet, CallbackInfo callback) {
        // Cancelling here also skips the TAIL hook below, so ThresholdRenderer is not cleared for
        // a respawn that ThresholdClientWorlds handled.
        if (ThresholdClientWorlds.respawn(packet)) callback.cancel();
    }

    @Inject(
            method = {
                    "handleMovePlayer(Lnet/minecraft/network/protocol/game/ClientboundPlayerPositionPacket;)V",
                    "m_5682_(Lnet/minecraft/network/protocol/game/ClientboundPlayerPositionPacket;)V"
            },
            at = @At("HEAD"), cancellable = true, remap = false)
    private void backrooms$ack(ClientboundPlayerPositionPacket packet, CallbackInfo callback) {
        // Cancelling here also skips afterPosition in the TAIL hook below.
        if (ThresholdClientWorlds.position(packet)) callback.cancel();
    }

    @Inject(
            method = {
                    "handleRespawn(Lnet/minecraft/network/protocol/game/ClientboundRespawnPacket;)V",
                    "m_7992_(Lnet/minecraft/network/protocol/game/ClientboundRespawnPacket;)V"
            },
            at = @At("TAIL"), remap = false)
    private void backrooms$respawn(ClientboundRespawnPacket packet, CallbackInfo callback) {
        // Runs after a respawn that vanilla handled, so renderer state built for the previous
        // world is dropped.
        ThresholdRenderer.clear();
    }

    @Inject(
            method = {
                    "handleMovePlayer(Lnet/minecraft/network/protocol/game/ClientboundPlayerPositionPacket;)V",
                    "m_5682_(Lnet/minecraft/network/protocol/game/ClientboundPlayerPositionPacket;)V"
            },
            at = @At("TAIL"), remap = false)
    private void backrooms$position(ClientboundPlayerPositionPacket packet, CallbackInfo callback) {
        ThresholdClientTransition.afterPosition();
    }
}
