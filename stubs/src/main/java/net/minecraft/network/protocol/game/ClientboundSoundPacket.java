// Stand-in for Minecraft 1.20.1's ClientboundSoundPacket (not served here): a sound that the server plays for a client.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public record ClientboundSoundPacket(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch) implements Packet<Object> {
    @Override public void m_5779_(FriendlyByteBuf buf) { throw new UnsupportedOperationException("The stand-in hands packets over in memory"); }
    @Override public void m_5797_(Object handler) {}
}
