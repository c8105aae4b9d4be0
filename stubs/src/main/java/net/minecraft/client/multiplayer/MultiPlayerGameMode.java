// Stand-in for Minecraft 1.20.1's MultiPlayerGameMode (not served here): only what the backrooms mod uses.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.GameType;

/** The client's side of the player's game mode and block mining. */
public class MultiPlayerGameMode {
    private GameType localPlayerMode;
    private GameType previousLocalPlayerMode;
    private boolean isDestroying;

    public void m_171805_(GameType mode, GameType previousMode) {
        localPlayerMode = mode;
        previousLocalPlayerMode = previousMode;
    }

    /** True while a block is being mined over time (the host breaks blocks at once). */
    public boolean m_105296_() { return isDestroying; }
}
