// Stand-in for Forge 47's ClientPlayerNetworkEvent (not served here): only what the backrooms mod uses.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    /** The client's player leaves the level. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
