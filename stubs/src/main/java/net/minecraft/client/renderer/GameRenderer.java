// Stand-in for Minecraft 1.20.1's GameRenderer (not served here): only what the backrooms mod uses.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

/** Renders the world; here it keeps the main camera and the light texture. */
public class GameRenderer {
    private final Camera mainCamera = new Camera();
    private final LightTexture lightTexture = new LightTexture();

    public Camera m_109153_() { return mainCamera; }
    public LightTexture m_109154_() { return lightTexture; }

    /** How far a boss darkens the sky: no boss fight runs here. */
    public float m_109131_(float partialTick) { return 0F; }

    /** Night vision at full strength, flickering over its last 10 seconds. */
    public static float m_109108_(LivingEntity entity, float partialTick) {
        MobEffectInstance effect = entity.m_21124_(MobEffects.f_19611_);
        int duration = effect.m_19557_();
        return duration > 200 ? 1.0F : 0.7F + (float) Math.sin((duration - partialTick) * Math.PI * 0.2F) * 0.3F;
    }

    /** The solid block shader: Minecraft's own shaders are not served here, so it is never loaded. */
    public static ShaderInstance m_172646_() { return null; }
}
