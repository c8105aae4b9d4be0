// Stand-in for Minecraft 1.20.1's GameType (not served here): the game modes, for the host.
package net.minecraft.world.level;

import java.util.Locale;

public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

    public String getName() { return name().toLowerCase(Locale.ROOT); }
}
