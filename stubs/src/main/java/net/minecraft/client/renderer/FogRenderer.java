// Stand-in for Minecraft 1.20.1's FogRenderer (not served here): only what the backrooms mod uses.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;

/** Works out the fog: its colour from the level's dimension effects, its distances from the far plane. */
public class FogRenderer {
    /** The overworld's daytime fog colour, before a dimension's effects change it. */
    private static final Vec3 DAY_FOG = new Vec3(0.753, 0.847, 1.0);
    private static float fogRed;
    private static float fogGreen;
    private static float fogBlue;

    public enum FogMode { FOG_SKY, FOG_TERRAIN }

    /** Works out the fog colour for a frame, darkened as the world is. */
    public static void m_109018_(Camera camera, float partialTick, ClientLevel level, int renderDistance, float darkenWorld) {
        Vec3 fog = level.m_104583_().m_5927_(DAY_FOG, 1.0F);
        float scale = 1.0F - darkenWorld * 0.5F;
        fogRed = (float) fog.f_82479_ * scale;
        fogGreen = (float) fog.f_82480_ * scale;
        fogBlue = (float) fog.f_82481_ * scale;
    }

    /** Hands the fog colour to the shaders. */
    public static void m_109036_() {
        RenderSystem.setShaderFogColor(fogRed, fogGreen, fogBlue, 1.0F);
    }

    /** Sets the fog distances: the sky's fog starts at the camera, the terrain's three quarters of the way out. */
    public static void m_234172_(Camera camera, FogMode mode, float farPlane, boolean thickFog, float partialTick) {
        RenderSystem.setShaderFogStart(mode == FogMode.FOG_SKY ? 0.0F : farPlane * 0.75F);
        RenderSystem.setShaderFogEnd(farPlane);
        RenderSystem.setShaderFogShape(FogShape.SPHERE);
    }
}
