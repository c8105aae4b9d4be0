// Stand-in for Forge 47's NetworkRegistry (not served here): only what the backrooms mod uses.
package net.minecraftforge.network;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    private static final Map<ResourceLocation, SimpleChannel> CHANNELS = new LinkedHashMap<>();
    private static Supplier<ServerPlayer> localPlayer = () -> null;

    private NetworkRegistry() {}

    /** A channel whose client and server accept each other's protocol version. */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        if (!clientAccepts.test(version.get()) || !serverAccepts.test(version.get())) throw new IllegalStateException("Channel " + name + " refuses its own version");
        return CHANNELS.computeIfAbsent(name, SimpleChannel::new);
    }

    public static Map<ResourceLocation, SimpleChannel> channels() { return CHANNELS; }

    /** For the host: the server player of the local client, who sends the client's messages. */
    public static void setLocalPlayer(Supplier<ServerPlayer> player) { localPlayer = player; }
    public static ServerPlayer localPlayer() { return localPlayer.get(); }
}
