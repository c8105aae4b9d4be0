// Stand-in for Minecraft 1.20.1's ClientboundPlayerPositionPacket (not served here): only what the backrooms mod uses.
package net.minecraft.network.protocol.game;

import java.util.Set;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;

/** The server moves the client's player; the client answers with the teleport id. */
public class ClientboundPlayerPositionPacket implements Packet<ClientPacketListener> {
    public enum RelativeArgument { X, Y, Z, Y_ROT, X_ROT }

    private final double x, y, z;
    private final float yaw, pitch;
    private final Set<RelativeArgument> relative;
    private final int id;

    public ClientboundPlayerPositionPacket(double x, double y, double z, float yaw, float pitch, Set<RelativeArgument> relative, int id) {
        this.x = x; this.y = y; this.z = z; this.yaw = yaw; this.pitch = pitch; this.relative = Set.copyOf(relative); this.id = id;
    }

    public double m_132818_() { return x; }
    public double m_132821_() { return y; }
    public double m_132822_() { return z; }
    public float yaw() { return yaw; }
    public float pitch() { return pitch; }
    public int m_132825_() { return id; }
    public Set<RelativeArgument> m_132826_() { return relative; }
    @Override public void m_5779_(FriendlyByteBuf buf) {
        // Leaves out the byte of relative flags that the game writes between pitch and teleport
        // id.
        buf.writeDouble(x); buf.writeDouble(y); buf.writeDouble(z); buf.writeFloat(yaw); buf.writeFloat(pitch); buf.m_130130_(id);
    }
    @Override public void m_5797_(ClientPacketListener handler) { handler.m_5682_(this); }
}
