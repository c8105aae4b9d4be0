// Stand-in for Minecraft 1.20.1's AbstractClientPlayer (not served here): only what the backrooms mod uses.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

/** A player as a client sees it, in its client level. */
public abstract class AbstractClientPlayer extends Player {
    private ClientLevel f_108545_;

    protected AbstractClientPlayer(ClientLevel level, GameProfile profile) {
        super(level, level.m_6106_().spawn, 0.0F, profile);
        f_108545_ = level;
    }

    public ClientLevel clientLevel() { return f_108545_; }
    @Override public boolean m_7500_() { return false; }
    @Override public boolean m_5833_() { return false; }
}
