// Stand-in for Minecraft 1.20.1's ClientPacketListener (not served here): only what the backrooms mod uses.
package net.minecraft.client.multiplayer;

import java.util.Collection;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ReceivingLevelScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundLevelChunkWithLightPacket;
import net.minecraft.network.protocol.game.ClientboundPlayerPositionPacket;
import net.minecraft.network.protocol.game.ClientboundRespawnPacket;
import net.minecraft.network.protocol.game.ServerboundAcceptTeleportationPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * A client's connection to its server: handles what the server sends and sends the client's packets. In the host the
 * level that it makes for a dimension shows the integrated server's level of that dimension.
 */
public class ClientPacketListener {
    private ClientLevel f_104889_;
    private ClientLevel.ClientLevelData f_104890_;
    private final Set<ResourceKey<Level>> levels;
    private final Consumer<Packet<?>> server;

    public ClientPacketListener(Collection<ResourceKey<Level>> levels, Consumer<Packet<?>> server) {
        this.levels = Set.copyOf(levels);
        this.server = server;
    }

    public Set<ResourceKey<Level>> m_105151_() { return levels; }
    public RegistryAccess m_105152_() { return RegistryAccess.BUILT_IN; }
    public void m_104955_(Packet<?> packet) { server.accept(packet); }

    /** For the host: the login, as the game's login packet does it: the game mode, then the player's level and player. */
    public void login(ServerPlayer player) {
        Minecraft.m_91087_().f_91072_ = new MultiPlayerGameMode();
        show(player.m_284548_(), player);
    }

    /** A new client level for the player's level, with a new client player in it. */
    private void show(ServerLevel shown, ServerPlayer player) {
        Minecraft minecraft = Minecraft.m_91087_();
        f_104889_ = new ClientLevel(shown);
        f_104890_ = f_104889_.m_6106_();
        minecraft.m_91156_(f_104889_);
        LocalPlayer local = new LocalPlayer(f_104889_, player);
        local.f_108617_ = this;
        f_104889_.m_104630_(player.m_19879_(), local);
        minecraft.f_91074_ = local;
        minecraft.m_91118_(local);
    }

    /** The chunk goes into the listener's level. */
    public void m_183388_(ClientboundLevelChunkWithLightPacket packet) {
        packet.applyTo(f_104889_.m_7726_().replace(packet.m_195717_(), packet.m_195718_()));
    }

    /** The player is moved where the server says, and the client confirms it. */
    public void m_5682_(ClientboundPlayerPositionPacket packet) {
        var player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;
        player.m_7678_(packet.m_132818_(), packet.m_132821_(), packet.m_132822_(), packet.yaw(), packet.pitch());
        m_104955_(new ServerboundAcceptTeleportationPacket(packet.m_132825_()));
    }

    /** The player goes to another dimension: a new level and player for it, behind the loading screen until its chunks are in. */
    public void m_7992_(ClientboundRespawnPacket packet) {
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.f_91072_.m_171805_(packet.m_132957_(), packet.m_132958_());
        show(ServerLifecycleHooks.getCurrentServer().m_129880_(packet.m_132955_()), minecraft.f_91074_.shown());
        minecraft.m_91152_(new ReceivingLevelScreen());
    }
}
