/*
 * Wires the mod up when the loader builds it. It registers every content registry and the
 * attribute listener on the mod event bus, and sets up a server config and a client config. It
 * starts GeckoLib, registers both network channels and subscribes FieldGear and ServerHooks to the
 * Forge event bus.
 */
package dev.calvonix.backrooms;

import dev.calvonix.backrooms.client.ClientSetup;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import software.bernie.geckolib.GeckoLib;

@Mod(BackroomsMod.ID)
public final class BackroomsMod {
    public static final String ID = "backrooms";

    public BackroomsMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        Content.BLOCKS.register(bus);
        Content.BLOCK_ENTITIES.register(bus);
        Content.ITEMS.register(bus);
        Content.ENTITIES.register(bus);
        Content.SOUNDS.register(bus);
        Content.TABS.register(bus);
        bus.addListener(Content::attributes);
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, BetaConfig.SPEC);
        GeckoLib.initialize();
        // The nested supplier keeps ClientSetup from being loaded except on the client side.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientSetup.registerFieldGear(bus));
        FieldGearNetwork.register();
        ThresholdNetwork.register();
        MinecraftForge.EVENT_BUS.register(FieldGear.class);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, FieldGearClientConfig.SPEC);
        MinecraftForge.EVENT_BUS.register(ServerHooks.class);
    }
}
