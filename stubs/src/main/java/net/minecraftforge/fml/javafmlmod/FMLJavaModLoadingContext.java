// Stand-in for Forge 47's FMLJavaModLoadingContext (not served here): only what the backrooms mod uses.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();
    private final IEventBus modBus = new EventBus();

    public static FMLJavaModLoadingContext get() { return INSTANCE; }

    /** The mod bus: registration and setup events. */
    public IEventBus getModEventBus() { return modBus; }
}
