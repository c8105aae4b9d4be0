// Stand-in for Minecraft 1.20.1's ServerboundAcceptTeleportationPacket (not served here): only what the backrooms mod uses.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

/** The client took the teleport of that id. */
public record ServerboundAcceptTeleportationPacket(int id) implements Packet<ServerGamePacketListenerImpl> {
    @Override public void m_5779_(FriendlyByteBuf buf) { buf.m_130130_(id); }
    @Override public void m_5797_(ServerGamePacketListenerImpl handler) { handler.acceptTeleport(id); }
}
