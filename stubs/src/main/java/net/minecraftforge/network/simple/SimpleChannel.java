// Stand-in for Forge 47's SimpleChannel (not served here): messages encoded, decoded and handled in memory, with no socket.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;

/**
 * Each message goes through its registered encoder into a byte buffer, comes back out of its decoder, and is
 * handled on the other side with a context whose sender (towards the server) is the local player.
 */
public class SimpleChannel {
    private record Codec<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                            BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Codec<?>> codecs = new HashMap<>();
    private int sent;

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
        codecs.put(type, new Codec<>(id, encoder, decoder, handler, direction));
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        Codec<M> codec = (Codec<M>) codecs.get(message.getClass());
        if (codec == null) throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on " + name);
        if (codec.direction().isPresent() && codec.direction().get() != direction)
            throw new IllegalStateException(message.getClass().getSimpleName() + " goes " + codec.direction().get() + ", not " + direction);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        try {
            buf.writeByte(codec.id());
            codec.encoder().accept(message, buf);
            buf.readByte();
            M decoded = codec.decoder().apply(buf);
            NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
            sent++;
            codec.handler().accept(decoded, () -> context);
        } finally {
            buf.release();
        }
    }

    public <M> void sendToServer(M message) {
        ServerPlayer player = NetworkRegistry.localPlayer();
        if (player != null) deliver(message, NetworkDirection.PLAY_TO_SERVER, player);
    }

    /** Sends to the target's client: the host's one client, which shows its player. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        if (target.player() != null && target.player() == NetworkRegistry.localPlayer()) deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    /** How many messages went through the channel. */
    public int sent() { return sent; }
}
