// Stand-in for Forge 47's MinecraftForge (not served here): only what the backrooms mod uses.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public final class MinecraftForge {
    /** The game's event bus (the FORGE bus). */
    public static final IEventBus EVENT_BUS = new EventBus();

    private MinecraftForge() {}
}
