/*
 * Supplies the client-side dimension effects registered for backrooms:level0.
 */
package dev.calvonix.backrooms.client;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Dimension effects for Level 0: no clouds, no sky and a darkened fog colour.
 */
@Mod.EventBusSubscriber(modid = "backrooms", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class LevelZeroEffects extends DimensionSpecialEffects {
    public LevelZeroEffects() {
        super(Float.NaN, true, SkyType.NONE, false, false);
    }

    @Override
    public Vec3 m_5927_(Vec3 fog, float daylight) {
        // daylight is never read, so the result depends only on the incoming fog colour and the
        // constant 0.1.
        return fog.m_82490_(0.1D);
    }

    @Override
    public boolean m_5781_(int x, int z) {
        return false;
    }

    @SubscribeEvent
    public static void register(RegisterDimensionSpecialEffectsEvent event) {
        // Handled on the mod bus set by the class annotation; each call registers a fresh instance
        // under backrooms:level0.
        event.register(new ResourceLocation("backrooms", "level0"), new LevelZeroEffects());
    }
}
