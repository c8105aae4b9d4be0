// Stand-in for Forge 47's RenderHandEvent (not served here): only what the backrooms mod uses.
package net.minecraftforge.client.event;

import net.minecraft.world.InteractionHand;
import net.minecraftforge.eventbus.api.Event;

/** A first-person hand is drawn; cancelled, it is not. */
public class RenderHandEvent extends Event {
    private final InteractionHand hand;

    public RenderHandEvent(InteractionHand hand) {
        this.hand = hand;
    }

    public InteractionHand getHand() { return hand; }

    @Override
    public boolean isCancelable() { return true; }
}
