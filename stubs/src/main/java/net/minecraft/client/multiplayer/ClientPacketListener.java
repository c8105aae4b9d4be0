// Stand-in for Minecraft 1.20.1's ClientPacketListener (not served here): only what the backrooms mod uses.
package net.minecraft.client.multiplayer;

import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundLevelChunkWithLightPacket;
import net.minecraft.network.protocol.game.ClientboundPlayerPositionPacket;
import net.minecraft.network.protocol.game.ClientboundRespawnPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** A client's connection to its server: handles what the server sends and sends the client's packets. */
public class ClientPacketListener {
    private ClientLevel f_104889_;
    private ClientLevel.ClientLevelData f_104890_;
    private final Set<ResourceKey<Level>> levels;
    private final Consumer<Packet<?>> server;

    public ClientPacketListener(ClientLevel level, Set<ResourceKey<Level>> levels, Consumer<Packet<?>> server) {
        this.f_104889_ = level;
        this.f_104890_ = level.m_6106_();
        this.levels = Set.copyOf(levels);
        this.server = server;
    }

    public Set<ResourceKey<Level>> m_105151_() { return levels; }
    public RegistryAccess m_105152_() { return RegistryAccess.BUILT_IN; }
    public void m_104955_(Packet<?> packet) { server.accept(packet); }

    /** The chunk goes into the listener's level. */
    public void m_183388_(ClientboundLevelChunkWithLightPacket packet) {
        packet.applyTo(f_104889_.m_7726_().replace(packet.m_195717_(), packet.m_195718_()));
    }

    /** The player is moved where the server says, and the client confirms it. */
    public void m_5682_(ClientboundPlayerPositionPacket packet) {
        var player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;
        player.m_7678_(packet.m_132818_(), packet.m_132821_(), packet.m_132822_(), packet.yaw(), packet.pitch());
        m_104955_(new net.minecraft.network.protocol.game.ServerboundAcceptTeleportationPacket(packet.m_132825_()));
    }

    /** The player goes to another dimension; the stand-in's game swaps the client level itself. */
    public void m_7992_(ClientboundRespawnPacket packet) {}
}
