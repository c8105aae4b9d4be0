// Stand-in for Forge 47's IEventBus (not served here): only what the backrooms mod uses.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Registers the static @SubscribeEvent methods of a class, or the instance methods of an object. */
    void register(Object target);

    /** Registers a listener for the event type that its parameter names. */
    <T extends Event> void addListener(Consumer<T> consumer);

    /** Runs the listeners of this event; true where it was cancelled. */
    boolean post(Event event);
}
