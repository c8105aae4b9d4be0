// Stand-in for Minecraft 1.20.1's ServerGamePacketListenerImpl (not served here): a player's connection, handed over in memory.
package net.minecraft.server.network;

import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundPlayerPositionPacket;
import net.minecraft.server.level.ServerPlayer;

/** Sends packets to the player's client (a consumer that the host sets) and takes its moves. */
public class ServerGamePacketListenerImpl {
    public final ServerPlayer f_9743_;
    private Consumer<Packet<?>> client = p -> {};
    private int teleportId, awaitingTeleport = -1;

    public ServerGamePacketListenerImpl(ServerPlayer player) { f_9743_ = player; }

    /** For the host: where the packets for this player's client go. */
    public void setClient(Consumer<Packet<?>> client) { this.client = client; }

    public void m_9829_(Packet<?> packet) { client.accept(packet); }

    /** Moves the player and tells the client, which confirms with the teleport's id. */
    public void m_9774_(double x, double y, double z, float yaw, float pitch) {
        f_9743_.m_7678_(x, y, z, yaw, pitch);
        awaitingTeleport = ++teleportId;
        m_9829_(new ClientboundPlayerPositionPacket(x, y, z, yaw, pitch, Set.of(), teleportId));
    }

    /** Forgets the last position, so that the next move isn't checked against it. */
    public void m_9953_() {
        f_9743_.f_19854_ = f_9743_.m_20185_(); f_9743_.f_19855_ = f_9743_.m_20186_(); f_9743_.f_19856_ = f_9743_.m_20189_();
    }

    public void acceptTeleport(int id) { if (id == awaitingTeleport) awaitingTeleport = -1; }

    /** A move that the client reports, taken once no teleport waits for its answer. */
    public void movePlayer(double x, double y, double z, float yaw, float pitch) {
        if (awaitingTeleport >= 0) return;
        f_9743_.m_6034_(x, y, z);
        f_9743_.m_146922_(yaw);
        f_9743_.m_146926_(pitch);
    }
}
