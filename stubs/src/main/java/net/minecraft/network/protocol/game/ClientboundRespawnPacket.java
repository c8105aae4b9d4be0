// Stand-in for Minecraft 1.20.1's ClientboundRespawnPacket (not served here): only what the backrooms mod uses.
package net.minecraft.network.protocol.game;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;

/** The client's player goes to another dimension. */
public class ClientboundRespawnPacket implements Packet<ClientPacketListener> {
    private final ResourceKey<DimensionType> type;
    private final ResourceKey<Level> dimension;
    private final GameType gameType, previousGameType;

    public ClientboundRespawnPacket(ResourceKey<DimensionType> type, ResourceKey<Level> dimension, GameType gameType, GameType previousGameType) {
        this.type = type; this.dimension = dimension; this.gameType = gameType; this.previousGameType = previousGameType;
    }

    public ResourceKey<DimensionType> m_237794_() { return type; }
    public ResourceKey<Level> m_132955_() { return dimension; }
    public GameType m_132957_() { return gameType; }
    public GameType m_132958_() { return previousGameType; }
    /**
     * Writes only the dimension id, where the game also writes the dimension type, seed hash, both
     * game modes, flags and more.
     */
    @Override public void m_5779_(FriendlyByteBuf buf) { buf.m_130072_(dimension.m_135782_().toString(), 256); }
    @Override public void m_5797_(ClientPacketListener handler) { handler.m_7992_(this); }
}
