// Stand-in for Minecraft 1.20.1's ClientboundLevelChunkWithLightPacket (not served here): only what the backrooms mod uses.
package net.minecraft.network.protocol.game;

import java.util.BitSet;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.lighting.LevelLightEngine;

/** A whole chunk's block states for a client: its coordinates, its height and a state id per block. */
public class ClientboundLevelChunkWithLightPacket implements Packet<ClientPacketListener> {
    private final int x, z, minY;
    private final int[] states;

    public ClientboundLevelChunkWithLightPacket(LevelChunk chunk, LevelLightEngine light, BitSet skyChanged, BitSet blockChanged) {
        x = chunk.m_7697_().f_45578_;
        z = chunk.m_7697_().f_45579_;
        minY = chunk.m_141937_();
        states = new int[chunk.m_141928_() * 256];
        for (int i = 0; i < states.length; i++)
            states[i] = Block.m_49956_(chunk.m_8055_(new BlockPos((x << 4) + (i & 15), minY + (i >> 8), (z << 4) + (i >> 4 & 15))));
    }

    public ClientboundLevelChunkWithLightPacket(FriendlyByteBuf buf) {
        x = buf.readInt();
        z = buf.readInt();
        minY = buf.readInt();
        states = new int[buf.m_130242_()];
        for (int i = 0; i < states.length; i++) states[i] = buf.m_130242_();
    }

    @Override public void m_5779_(FriendlyByteBuf buf) {
        buf.writeInt(x).writeInt(z).writeInt(minY);
        buf.m_130130_(states.length);
        for (int s : states) buf.m_130130_(s);
    }

    public int m_195717_() { return x; }
    public int m_195718_() { return z; }

    /** Writes the states into a client chunk at the same coordinates. */
    public void applyTo(LevelChunk chunk) {
        for (int i = 0; i < states.length; i++)
            chunk.setBlockState(new BlockPos((x << 4) + (i & 15), minY + (i >> 8), (z << 4) + (i >> 4 & 15)), Block.m_49803_(states[i]));
    }

    @Override public void m_5797_(ClientPacketListener handler) { handler.m_183388_(this); }
}
