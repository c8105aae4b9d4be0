// Stand-in for Forge 47's NetworkEvent (not served here): only what the backrooms mod uses.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    /** Where a message came from: for a message to the server, the player who sent it. */
    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayer sender;
        private boolean handled;

        public Context(NetworkDirection direction, ServerPlayer sender) { this.direction = direction; this.sender = sender; }

        public NetworkDirection getDirection() { return direction; }
        public ServerPlayer getSender() { return sender; }
        /** Runs the work on the game thread, which in the host is this one. */
        public void enqueueWork(Runnable work) { work.run(); }
        public void setPacketHandled(boolean value) { handled = value; }
        public boolean getPacketHandled() { return handled; }
    }
}
