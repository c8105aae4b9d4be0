// Stand-in for Forge 47's ScreenEvent (not served here): only what the backrooms mod uses.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public abstract class ScreenEvent extends Event {
    /** A screen is about to open: a listener may open another instead; cancelled, none opens. */
    public static class Opening extends ScreenEvent {
        private Screen newScreen;

        public Opening(Screen newScreen) {
            this.newScreen = newScreen;
        }

        public Screen getNewScreen() { return newScreen; }
        public void setNewScreen(Screen screen) { newScreen = screen; }

        @Override
        public boolean isCancelable() { return true; }
    }
}
