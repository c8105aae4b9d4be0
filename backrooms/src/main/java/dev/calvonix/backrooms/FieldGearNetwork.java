/*
 * Carries field-gear traffic over one versioned Forge channel: a Control message with a single
 * reload flag goes from client to server, and a Status message with a sanity float and a
 * recovering flag goes from the server to one player. register must run before either send method
 * is used, because it binds each record to its id, encoder, decoder and handler. Both handlers
 * defer work to the main thread, the server side calling FieldGear.action for the sender and the
 * client side handing values to FieldGearClient.acceptStatus.
 */
package dev.calvonix.backrooms;

import dev.calvonix.backrooms.client.FieldGearClient;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** Two-way channel: player controls in, sanity status out. */
public final class FieldGearNetwork {
    /**
     * Both acceptance checks take only the string "1", so a peer reporting any other protocol
     * version is refused.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("backrooms", "field_gear"), () -> "1",
            version -> "1".equals(version), version -> "1".equals(version));

    public record Control(boolean reload) {}
    public record Status(float sanity, boolean recovering) {}

    public static void register() {
        // Ids 0 and 1 tag the message types on the wire and must match on both sides; the
        // direction limits Control to client-to-server.
        CHANNEL.registerMessage(0, Control.class, (message, buffer) -> buffer.writeBoolean(message.reload()),
                buffer -> new Control(buffer.readBoolean()), FieldGearNetwork::controlReceived,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));
        // Fields are written float then boolean, and the decoder reads them in the same order;
        // changing one without the other corrupts the message.
        CHANNEL.registerMessage(1, Status.class, (message, buffer) -> {
            buffer.writeFloat(message.sanity());
            buffer.writeBoolean(message.recovering());
        }, buffer -> new Status(buffer.readFloat(), buffer.readBoolean()), FieldGearNetwork::statusReceived,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    private static void controlReceived(Control message, Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        ctx.enqueueWork(() -> {
            // The sender is read inside the queued task, and a null sender skips the action.
            ServerPlayer player = ctx.getSender();
            if (player != null) FieldGear.action(player, message.reload());
        });
        // Marked handled at once; the queued work runs later on the main thread.
        ctx.setPacketHandled(true);
    }

    private static void statusReceived(Status message, Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        // DistExecutor keeps the client-only FieldGearClient call from running on a dedicated
        // server.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> FieldGearClient.acceptStatus(message.sanity(), message.recovering())));
        ctx.setPacketHandled(true);
    }

    public static void control(boolean reload) { CHANNEL.sendToServer(new Control(reload)); }
    public static void status(ServerPlayer player, float sanity, boolean recovering) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new Status(sanity, recovering));
    }
}
