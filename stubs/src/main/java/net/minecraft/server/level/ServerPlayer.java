// Stand-in for Minecraft 1.20.1's ServerPlayer (not served here): only what the backrooms mod uses.
package net.minecraft.server.level;

import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundRespawnPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** A player on the server: its connection, game mode, permission level and moves between levels. */
public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public ServerGamePacketListenerImpl f_8906_;
    private GameType gameMode = GameType.SURVIVAL;
    private int permissionLevel;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, level.m_220360_(), 0.0F, profile);
        f_8924_ = server;
        f_8906_ = new ServerGamePacketListenerImpl(this);
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    public GameType gameMode() { return gameMode; }
    /** Sets the game mode and the abilities that go with it. */
    public void setGameMode(GameType mode) {
        // Posts no PlayerChangeGameModeEvent, sends nothing to the client and leaves flying
        // unchanged, where the game makes spectators fly and stops flight in survival and
        // adventure.
        gameMode = mode;
        m_150110_().f_35937_ = mode == GameType.CREATIVE;
        m_150110_().invulnerable = mode == GameType.CREATIVE || mode == GameType.SPECTATOR;
        m_150110_().mayfly = m_150110_().invulnerable;
        m_150110_().mayBuild = mode != GameType.ADVENTURE && mode != GameType.SPECTATOR;
    }
    @Override public boolean m_7500_() { return gameMode == GameType.CREATIVE; }
    @Override public boolean m_5833_() { return gameMode == GameType.SPECTATOR; }

    public int permissionLevel() { return permissionLevel; }
    public void setPermissionLevel(int level) { permissionLevel = level; }

    @Override public void m_5661_(Component message, boolean actionBar) { f_8906_.m_9829_(new ClientboundSystemChatPacket(message, actionBar)); }

    /** A sound that only this player hears. */
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        f_8906_.m_9829_(new ClientboundSoundPacket(sound, source, m_20185_(), m_20186_(), m_20189_(), volume, pitch));
    }

    /** Moves to a place, in this level or another one (with PlayerChangedDimensionEvent). */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yaw, float pitch) {
        Level from = m_9236_();
        if (level != from) {
            from.removeEntity(this);
            m_6915_();
            setLevel(level);
            level.m_7967_(this);
            // Sends the current mode as the previous one too, where the game sends the player's
            // actual previous mode.
            f_8906_.m_9829_(new ClientboundRespawnPacket(level.m_220362_(), level.m_46472_(), gameMode, gameMode));
        }
        f_8906_.m_9774_(x, y, z, yaw, pitch);
        if (level != from) MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from.m_46472_(), level.m_46472_()));
    }

    @Override public OptionalInt m_5893_(MenuProvider provider) {
        if (f_36096_ != null) m_6915_();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.m_7208_(containerCounter, m_150109_(), this);
        if (menu == null) return OptionalInt.empty();
        // Sends no open-screen packet and posts no PlayerContainerEvent.Open, both of which the
        // game's openMenu does.
        f_36096_ = menu;
        return OptionalInt.of(containerCounter);
    }

    /** The client reports the player's moves; the server doesn't move it by physics. */
    @Override protected void travel() {}
}
