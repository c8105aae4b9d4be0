/*
 * Builds a 16×16 lightmap, with block light along x and sky light along y, from the supplied sun
 * and ambient values, the client's gamma option and the player's effects, and binds it to texture
 * unit 2. bind rewrites and uploads the pixels only when a hash of those inputs changes, otherwise
 * it just rebinds. close unregisters and frees the texture.
 */
package dev.calvonix.backrooms.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

import org.joml.Vector3f;
import org.lwjgl.opengl.GL11;

final class ThresholdLightMap implements AutoCloseable {
    private final DynamicTexture texture = new DynamicTexture(16, 16, false);
    /**
     * Registered with the texture manager at construction, so an instance can only be made once
     * the client exists.
     */
    private final ResourceLocation id = Minecraft.m_91087_().m_91097_().m_118490_("kv31_remote_light", texture);
    /**
     * Starts at a value the hash is unlikely to produce, so the first bind fills the texture.
     */
    private int stamp = Integer.MIN_VALUE;

    /**
     * n/(4−3n) maps level 15 to 1, level 0 to 0 and level 5 to 1/9; Mth then combines that with
     * ambient.
     */
    private static float brightness(int level, float ambient) { float normalized = level / 15.0f; return Mth.m_14179_(ambient, normalized / (4.0f - 3.0f * normalized), 1.0f); }
    /**
     * Curve 1−(1−v)^4 lifts dark values, e.g. 0.5 becomes 0.9375.
     */
    private static float gamma(float v) { float x = 1.0f - v; return 1.0f - x * x * x * x; }
    private static void clamp(Vector3f v) { v.set(Mth.m_14036_(v.x, 0.0f, 1.0f), Mth.m_14036_(v.y, 0.0f, 1.0f), Mth.m_14036_(v.z, 0.0f, 1.0f)); }

    void bind(float sun, float ambient, float partial) {
        Minecraft mc = Minecraft.m_91087_();
        // option is the client's gamma setting; night and darkGamma stay 0 unless an effect
        // applies.
        float option = mc.f_91066_.m_231927_().m_231551_().floatValue(); float night = 0.0f; float darkGamma = 0.0f;
        if (mc.f_91074_.m_21023_(MobEffects.f_19611_)) night = GameRenderer.m_109108_(mc.f_91074_, partial); else if (mc.f_91074_.m_21023_(MobEffects.f_19592_)) night = mc.f_91074_.m_108639_();
        MobEffectInstance effect = mc.f_91074_.m_21124_(MobEffects.f_216964_); float scale = mc.f_91066_.m_231926_().m_231551_().floatValue();
        if (effect != null && effect.m_216895_().isPresent()) darkGamma = effect.m_216895_().get().m_238413_(mc.f_91074_, partial) * scale;
        // Pulses with a cosine of tick time, scaled by the effect strength and the effect-scale
        // option.
        float darkness = Math.max(0.0f, Mth.m_14089_((mc.f_91074_.f_19797_ - partial) * 3.1415927f * 0.025f) * 0.45f * darkGamma) * scale;
        float boss = mc.f_91063_.m_109131_(partial);
        // Night, darkness and boss values are quantized to 1/128 steps so tiny changes do not
        // force a re-upload.
        int key = Objects.hash(sun, ambient, option, (int) (night * 128), (int) (darkGamma * 128), (int) (darkness * 128), (int) (boss * 128));
        if (stamp != key) {
            // A sun tint moved 35% toward white; sun 0 gives (0.35, 0.35, 1).
            stamp = key; NativeImage pixels = texture.m_117991_(); Vector3f skyColor = new Vector3f(sun, sun, 1.0f).lerp(new Vector3f(1.0f, 1.0f, 1.0f), 0.35f);
            for (int sky = 0; sky < 16; ++sky) for (int block = 0; block < 16; ++block) {
                float skyLight = brightness(sky, ambient) * (sun * 0.95f + 0.05f); float light = brightness(block, ambient) * 1.5f;
                // Dim block light loses more green and blue than red, so it looks warm.
                Vector3f color = new Vector3f(light, light * ((light * 0.6f + 0.4f) * 0.6f + 0.4f), light * (light * light * 0.6f + 0.4f));
                color.add(new Vector3f(skyColor).mul(skyLight)).lerp(new Vector3f(0.75f, 0.75f, 0.75f), 0.04f);
                if (boss > 0.0f) color.lerp(new Vector3f(color).mul(0.7f, 0.6f, 0.6f), boss);
                // Scales the color so its brightest channel reaches 1, skipped at 0 (no division)
                // or when already full.
                float strongest = Math.max(color.x, Math.max(color.y, color.z)); if (night > 0.0f && strongest > 0.0f && strongest < 1.0f) color.lerp(new Vector3f(color).mul(1.0f / strongest), night);
                color.add(-darkness, -darkness, -darkness); clamp(color); color.lerp(new Vector3f(gamma(color.x), gamma(color.y), gamma(color.z)), Math.max(0.0f, option - darkGamma)).lerp(new Vector3f(0.75f, 0.75f, 0.75f), 0.04f); clamp(color);
                // Packs the channels with red in the low byte and blue at bits 16–23, with alpha
                // forced to full.
                pixels.m_84988_(block, sky, 0xff000000 | (int) (color.z * 255) << 16 | (int) (color.y * 255) << 8 | (int) (color.x * 255));
            }
            texture.m_117985_();
        }
        // Linear filtering blends neighbouring light levels instead of stepping.
        RenderSystem.setShaderTexture(2, id); mc.m_91097_().m_174784_(id); RenderSystem.texParameter(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR); RenderSystem.texParameter(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
    }
    @Override public void close() { Minecraft.m_91087_().m_91097_().m_118513_(id); texture.close(); }
}
