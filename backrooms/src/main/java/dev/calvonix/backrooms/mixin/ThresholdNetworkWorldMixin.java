/*
 * Adds a setter on the client packet listener that points it at a different client level together
 * with that level's level data.
 */
package dev.calvonix.backrooms.mixin;

import dev.calvonix.backrooms.client.ThresholdWorldAccess;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = ClientPacketListener.class, remap = false)
public abstract class ThresholdNetworkWorldMixin implements ThresholdWorldAccess.Network {
    @Shadow(remap = false, aliases = "f_104889_") private ClientLevel level;
    @Shadow(remap = false, aliases = "f_104890_") private ClientLevel.ClientLevelData levelData;

    @Override
    public void backrooms$world(ClientLevel value) {
        level = value;
        // The data comes from the new level itself, so the listener's level and level data always
        // stay paired.
        levelData = value.m_6106_();
    }
}
