// Stand-in for Minecraft 1.20.1's ServerboundMovePlayerPacket (not served here): only what the backrooms mod uses.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

/** Where the client's player is. */
public abstract class ServerboundMovePlayerPacket implements Packet<ServerGamePacketListenerImpl> {
    protected final double x, y, z;
    protected final float yaw, pitch;
    protected final boolean onGround;

    protected ServerboundMovePlayerPacket(double x, double y, double z, float yaw, float pitch, boolean onGround) {
        this.x = x; this.y = y; this.z = z; this.yaw = yaw; this.pitch = pitch; this.onGround = onGround;
    }

    /**
     * Hands the coordinates straight to the listener and ignores onGround, where the game's
     * handler checks the move first.
     */
    @Override public void m_5797_(ServerGamePacketListenerImpl handler) { handler.movePlayer(x, y, z, yaw, pitch); }

    public static class PosRot extends ServerboundMovePlayerPacket {
        public PosRot(double x, double y, double z, float yaw, float pitch, boolean onGround) { super(x, y, z, yaw, pitch, onGround); }

        @Override public void m_5779_(FriendlyByteBuf buf) {
            buf.writeDouble(x); buf.writeDouble(y); buf.writeDouble(z); buf.writeFloat(yaw); buf.writeFloat(pitch); buf.writeBoolean(onGround);
        }
    }
}
