// Stand-in for Minecraft 1.20.1's ClientboundSystemChatPacket (not served here): a chat or action-bar message for a client.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public record ClientboundSystemChatPacket(Component content, boolean overlay) implements Packet<Object> {
    @Override public void m_5779_(FriendlyByteBuf buf) { throw new UnsupportedOperationException("The stand-in hands packets over in memory"); }
    @Override public void m_5797_(Object handler) {}
}
