// Stand-in for Forge 47's RenderHandEvent (not served here): only what the backrooms mod uses.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

/** A first-person hand is drawn (never here); cancelled, it is not. */
public class RenderHandEvent extends Event {
    @Override
    public boolean isCancelable() { return true; }
}
