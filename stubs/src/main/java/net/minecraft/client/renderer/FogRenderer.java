// Stand-in for Minecraft 1.20.1's FogRenderer (not served here): only what the backrooms mod uses, and the host's frame.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Works out the fog: its colour from the level's dimension effects, its distances from the far plane, each then
 * handed to the Forge bus. No fluids exist here, so the camera is always in air ({@link FogType#NONE}).
 */
public class FogRenderer {
    /** The overworld's daytime fog colour, before a dimension's effects change it. */
    private static final Vec3 DAY_FOG = new Vec3(0.753, 0.847, 1.0);
    private static float fogRed;
    private static float fogGreen;
    private static float fogBlue;

    public enum FogMode { FOG_SKY, FOG_TERRAIN }

    /** Works out the fog colour for a frame, darkened as the world is, then as the listeners of ComputeFogColor set it. */
    public static void m_109018_(Camera camera, float partialTick, ClientLevel level, int renderDistance, float darkenWorld) {
        Vec3 fog = level.m_104583_().m_5927_(DAY_FOG, 1.0F);
        float scale = 1.0F - darkenWorld * 0.5F;
        ViewportEvent.ComputeFogColor event = new ViewportEvent.ComputeFogColor(partialTick,
                (float) fog.f_82479_ * scale, (float) fog.f_82480_ * scale, (float) fog.f_82481_ * scale);
        MinecraftForge.EVENT_BUS.post(event);
        fogRed = event.getRed();
        fogGreen = event.getGreen();
        fogBlue = event.getBlue();
    }

    /** Hands the fog colour to the shaders. */
    public static void m_109036_() {
        RenderSystem.setShaderFogColor(fogRed, fogGreen, fogBlue, 1.0F);
    }

    /**
     * Sets the fog distances: the sky's from the camera to the far plane, the terrain's over the last tenth of it
     * (4 to 64 blocks) as a cylinder; thick fog from 5% of the far plane to half of it (at most 96). A cancelled
     * RenderFog sets its listener's distances and shape instead.
     */
    public static void m_234172_(Camera camera, FogMode mode, float farPlane, boolean thickFog, float partialTick) {
        float start = thickFog ? farPlane * 0.05F : mode == FogMode.FOG_SKY ? 0.0F : farPlane - Mth.m_14036_(farPlane / 10.0F, 4.0F, 64.0F);
        float end = thickFog ? Math.min(farPlane, 192.0F) * 0.5F : farPlane;
        FogShape shape = thickFog || mode == FogMode.FOG_SKY ? FogShape.SPHERE : FogShape.CYLINDER;
        ViewportEvent.RenderFog event = new ViewportEvent.RenderFog(mode, FogType.NONE, partialTick, start, end, shape);
        boolean cancelled = MinecraftForge.EVENT_BUS.post(event);
        RenderSystem.setShaderFogStart(cancelled ? event.getNearPlaneDistance() : start);
        RenderSystem.setShaderFogEnd(cancelled ? event.getFarPlaneDistance() : end);
        RenderSystem.setShaderFogShape(cancelled ? event.getFogShape() : shape);
    }
}
