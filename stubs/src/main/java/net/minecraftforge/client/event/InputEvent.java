// Stand-in for Forge 47's InputEvent (not served here): only what the backrooms mod uses, and the host's constructors.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.eventbus.api.Event;

public abstract class InputEvent extends Event {
    /** For the host's {@code scroll n}: {@code new MouseScrollingEvent(n)}; cancelled, the wheel does nothing more. */
    public static class MouseScrollingEvent extends InputEvent {
        private final double scrollDelta;

        public MouseScrollingEvent(double scrollDelta) {
            this.scrollDelta = scrollDelta;
        }

        public double getScrollDelta() { return scrollDelta; }

        @Override
        public boolean isCancelable() { return true; }
    }

    /**
     * For the host's {@code use}: {@code new InteractionKeyMappingTriggered(options.f_92095_, hand)} before the
     * item or block is used; cancelled, nothing is used, and the hand swings only where shouldSwingHand().
     */
    public static class InteractionKeyMappingTriggered extends InputEvent {
        private final KeyMapping keyMapping;
        private final InteractionHand hand;
        private boolean swingHand = true;

        public InteractionKeyMappingTriggered(KeyMapping keyMapping, InteractionHand hand) {
            this.keyMapping = keyMapping;
            this.hand = hand;
        }

        public boolean isUseItem() { return keyMapping == Minecraft.m_91087_().f_91066_.f_92095_; }
        public InteractionHand getHand() { return hand; }
        public void setSwingHand(boolean value) { swingHand = value; }
        public boolean shouldSwingHand() { return swingHand; }

        @Override
        public boolean isCancelable() { return true; }
    }
}
