/*
 * Carries portal traffic between server and client over one Forge channel with three message
 * kinds: Scene, a compound tag sent from server to client, and Prepared and Cross, sent from
 * client to server. The server builds Scene tags for view snapshots, transitions and closings, and
 * the client passes them to ThresholdRenderer. A Cross report holds the player's previous and
 * current positions. The server checks it, tentatively moves the player and lets
 * ThresholdPortals.cross finish the trip, resyncing the client's position whenever the crossing
 * does not go through. Prepared forwards a readiness signal for a controller portal to
 * ThresholdStreaming, and every handler defers its work with enqueueWork.
 */
package dev.calvonix.backrooms;

import dev.calvonix.backrooms.client.ThresholdRenderer;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ThresholdNetwork {
    /**
     * Both version predicates accept only the exact string "11", so a peer reporting any other
     * channel version fails the check.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("backrooms", "threshold"),
            () -> "11",
            version -> "11".equals(version),
            version -> "11".equals(version)
    );

    public static void register() {
        // Discriminators 0, 1 and 2 must stay identical on both sides, and each decoder must read
        // fields in the same order its encoder wrote them.
        CHANNEL.registerMessage(0, Scene.class,
                (message, buffer) -> buffer.m_130079_(message.data),
                buffer -> new Scene(buffer.m_130260_()),
                ThresholdNetwork::receive,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        // Only the origin position travels; the server looks up the portal there itself rather
        // than trusting any other client data.
        CHANNEL.registerMessage(1, Prepared.class,
                (message, buffer) -> buffer.m_130064_(message.origin),
                buffer -> new Prepared(buffer.m_130135_()),
                ThresholdNetwork::receivePrepared,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));
        // The decoder relies on Java evaluating constructor arguments left to right, so origin,
        // the dimension string (capped at 256 characters), then previous x, y, z and current x, y,
        // z are read in exactly the order written below.
        CHANNEL.registerMessage(2, Cross.class,
                (message, buffer) -> {
                    buffer.m_130064_(message.origin);
                    buffer.m_130072_(message.dimension, 256);
                    buffer.writeDouble(message.previous.f_82479_);
                    buffer.writeDouble(message.previous.f_82480_);
                    buffer.writeDouble(message.previous.f_82481_);
                    buffer.writeDouble(message.current.f_82479_);
                    buffer.writeDouble(message.current.f_82480_);
                    buffer.writeDouble(message.current.f_82481_);
                },
                buffer -> new Cross(
                        buffer.m_130135_(),
                        buffer.m_130136_(256),
                        new Vec3(buffer.readDouble(), buffer.readDouble(), buffer.readDouble()),
                        new Vec3(buffer.readDouble(), buffer.readDouble(), buffer.readDouble())
                ),
                ThresholdNetwork::receiveCross,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }

    public static void transition(ServerPlayer player, ServerLevel source, ThresholdShape shape, ServerLevel target,
                                  ThresholdShape targetShape, Vec3 previous, Vec3 current, Vec3 velocity,
                                  float yaw, float pitch, boolean front) {
        // The envelope from ThresholdStreaming supplies the shared fields, and this method adds
        // the target dimension id, previous and current positions, velocity, yaw, pitch and which
        // face was crossed before sending it as a Scene.
        CompoundTag data = ThresholdStreaming.envelope(source, shape, targetShape, "transition");
        data.m_128359_("targetDimension", target.m_46472_().m_135782_().toString());
        data.m_128347_("px", previous.f_82479_);
        data.m_128347_("py", previous.f_82480_);
        data.m_128347_("pz", previous.f_82481_);
        data.m_128347_("x", current.f_82479_);
        data.m_128347_("y", current.f_82480_);
        data.m_128347_("z", current.f_82481_);
        data.m_128347_("vx", velocity.f_82479_);
        data.m_128347_("vy", velocity.f_82480_);
        data.m_128347_("vz", velocity.f_82481_);
        data.m_128350_("yaw", yaw);
        data.m_128350_("pitch", pitch);
        data.m_128379_("front", front);
        send(player, data);
    }

    /**
     * Called on the client; the server treats every field as a claim to verify in receiveCross.
     */
    public static void cross(BlockPos origin, String dimension, Vec3 previous, Vec3 current) {
        CHANNEL.sendToServer(new Cross(origin, dimension, previous, current));
    }

    /**
     * Rejects NaN and infinite components, which would otherwise pass the squared-distance
     * comparisons below as false or slip through later math.
     */
    private static boolean finite(Vec3 value) {
        return Double.isFinite(value.f_82479_)
                && Double.isFinite(value.f_82480_)
                && Double.isFinite(value.f_82481_);
    }

    /**
     * The sender is captured on the network thread, but all checks and moves run later on the
     * server's main thread through enqueueWork.
     */
    private static void receiveCross(Cross message, Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context value = context.get();
        ServerPlayer player = value.getSender();
        value.enqueueWork(() -> {
            // A dead player, a missing sender or a report naming a dimension other than the
            // player's current one is ignored outright, with no position correction sent.
            if (player == null || !player.m_6084_()
                    || !player.m_9236_().m_46472_().m_135782_().toString().equals(message.dimension)) {
                return;
            }
            // All limits are squared distances: current within 1.5 blocks of the server position
            // (2.25 = 1.5²), previous within 2 blocks (4), a step of at most 1 block between them,
            // and the portal origin's block centre within 8 blocks (64 = 8²).
            boolean plausible =
                    finite(message.previous)
                            && finite(message.current)
                            && player.m_20182_().m_82557_(message.current) <= 2.25D
                            && player.m_20182_().m_82557_(message.previous) <= 4.0D
                            && message.previous.m_82557_(message.current) <= 1.0D
                            && player.m_20238_(Vec3.m_82512_(message.origin)) <= 64.0D;
            // The block entity at the claimed origin must be the portal's controller, and the
            // segment from previous to current must cross that portal's shape given the player's
            // width and height.
            if (plausible
                    && player.m_284548_().m_7702_(message.origin) instanceof ThresholdPortalBlockEntity portal
                    && portal.controller()
                    && ThresholdPortals.crosses(
                    message.previous,
                    message.current,
                    portal.shape,
                    player.m_20205_(),
                    player.m_20206_())) {
                Vec3 old = player.m_20182_();
                // Tests that the player's box, shifted by the claimed move and grown by 0.00001,
                // has no collisions, so a crossing cannot carry the player into solid blocks.
                if (player.m_284548_().m_45756_(
                        player,
                        player.m_20191_()
                                .m_82369_(message.current.m_82546_(old))
                                .m_82406_(0.00001D)
                )) {
                    // The player is placed at the claimed position before cross runs, so the
                    // portal logic sees the post-move location.
                    player.m_146884_(message.current);
                    // A successful cross returns early; the trip itself repositions the player, so
                    // no correction packet is sent.
                    if (ThresholdPortals.cross(player, portal, message.previous)) {
                        return;
                    }
                    // If cross failed and left the player where it was put, the tentative move is
                    // undone; if cross moved the player elsewhere, that position is kept.
                    if (player.m_20182_().equals(message.current)) {
                        player.m_146884_(old);
                    }
                }
            }
            // Every path that reaches here, rejected or failed, teleports the client to the
            // server's actual position and rotation so its local prediction snaps back.
            Vec3 actual = player.m_20182_();
            player.f_8906_.m_9774_(
                    actual.f_82479_, actual.f_82480_, actual.f_82481_,
                    player.m_146908_(), player.m_146909_()
            );
        });
        value.setPacketHandled(true);
    }

    public static void prepared(BlockPos origin) {
        CHANNEL.sendToServer(new Prepared(origin));
    }

    /**
     * Only the origin is checked here: the sender must be within 48 blocks of its block centre
     * (squared, 2304) and it must hold a controller portal.
     */
    private static void receivePrepared(Prepared message, Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context value = context.get();
        ServerPlayer player = value.getSender();
        value.enqueueWork(() -> {
            if (player != null
                    && player.m_20238_(Vec3.m_82512_(message.origin)) < 48.0D * 48.0D
                    && player.m_284548_().m_7702_(message.origin) instanceof ThresholdPortalBlockEntity portal
                    && portal.controller()) {
                ThresholdStreaming.prepared(player, portal.shape);
            }
        });
        value.setPacketHandled(true);
    }

    private static void receive(Scene message, Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context value = context.get();
        // DistExecutor runs the renderer call only on the client dist, so ThresholdRenderer is
        // never invoked on a dedicated server.
        value.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> ThresholdRenderer.accept(message.data)
        ));
        value.setPacketHandled(true);
    }

    public static void send(ServerPlayer player, CompoundTag data) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new Scene(data));
    }

    /**
     * The scene tag names the source dimension, both shapes and the saved snapshot, and goes to
     * one player only.
     */
    public static void scene(ServerPlayer player, ServerLevel source, ThresholdShape shape,
                             ThresholdShape target, ThresholdSnapshot snapshot) {
        CompoundTag data = new CompoundTag();
        data.m_128359_("dimension", source.m_46472_().m_135782_().toString());
        data.m_128365_("source", ThresholdPortalBlockEntity.writeShape(shape));
        data.m_128365_("target", ThresholdPortalBlockEntity.writeShape(target));
        data.m_128365_("snapshot", snapshot.save());
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new Scene(data));
    }

    public static void close(ServerLevel source, ThresholdShape shape) {
        // Streaming state is closed before any client is told, so no further view data for this
        // shape follows the close message.
        ThresholdStreaming.close(source, shape);
        CompoundTag data = new CompoundTag();
        data.m_128359_("dimension", source.m_46472_().m_135782_().toString());
        data.m_128365_("source", ThresholdPortalBlockEntity.writeShape(shape));
        data.m_128379_("close", true);
        // Every player currently in the source level gets the close flag, whether or not they were
        // watching this portal; the same tag instance is reused for each send.
        for (ServerPlayer player : source.m_6907_()) {
            CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new Scene(data));
        }
    }

    /**
     * Free-form tag whose keys decide how the client renderer treats it, such as close or
     * transition data.
     */
    public record Scene(CompoundTag data) {
    }

    /**
     * Client-reported crossing: the portal origin, the client's dimension id and its positions
     * just before and after the move.
     */
    public record Cross(
            BlockPos origin,
            String dimension,
            Vec3 previous,
            Vec3 current
    ) {
    }

    public record Prepared(BlockPos origin) {
    }
}
