// Stand-in for Minecraft 1.20.1's LocalPlayer (not served here): only what the backrooms mod uses.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Inventory;

/**
 * The client's own player. In the host it shows the integrated server's player: the same inventory and
 * abilities, its game mode, and its position and rotation as of the last sync.
 */
public class LocalPlayer extends AbstractClientPlayer {
    private final ServerPlayer shown;
    public ClientPacketListener f_108617_;
    public Input f_108618_ = new Input();
    public float f_108585_, f_108586_, f_108587_, f_108588_;

    /** For the host: the client player that shows the server's player. */
    public LocalPlayer(ClientLevel level, ServerPlayer shown) {
        super(level, shown.m_36316_());
        this.shown = shown;
        sync();
    }

    /** For the host: takes the server player's position, rotation and motion. */
    public void sync() {
        m_7678_(shown.m_20185_(), shown.m_20186_(), shown.m_20189_(), shown.m_146908_(), shown.m_146909_());
        m_20256_(shown.m_20184_());
        m_20260_(shown.m_6144_());
        m_21153_(shown.m_21223_());
    }

    public ServerPlayer shown() { return shown; }
    @Override public Inventory m_150109_() { return shown.m_150109_(); }
    @Override public Abilities m_150110_() { return shown.m_150110_(); }
    @Override public boolean m_7500_() { return shown.m_7500_(); }
    @Override public boolean m_5833_() { return shown.m_5833_(); }

    /** How far the eyes have adjusted under water: not at all out of it. */
    public float m_108639_() { return m_20072_() ? 1.0F : 0.0F; }
}
