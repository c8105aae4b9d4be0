// Stand-in for Forge 47's ServerLifecycleHooks (not served here): only what the backrooms mod uses.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleHooks {
    private static MinecraftServer current;

    private ServerLifecycleHooks() {}

    public static MinecraftServer getCurrentServer() { return current; }
    /** For the host: the server that runs now, or null. */
    public static void setCurrentServer(MinecraftServer server) { current = server; }
}
