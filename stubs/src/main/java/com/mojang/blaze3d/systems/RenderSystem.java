// Stand-in for Minecraft 1.20.1's RenderSystem (not served here): only what the backrooms mod uses.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import com.mojang.blaze3d.shaders.FogShape;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

/** Render state. No GL context exists here: it keeps the shader fog and the shader to draw with, which callers read back, and no other state. */
public class RenderSystem {
    private static float shaderFogStart;
    private static float shaderFogEnd = 1.0F;
    private static FogShape shaderFogShape = FogShape.SPHERE;
    private static final float[] shaderFogColor = {0, 0, 0, 0};
    private static ShaderInstance shader;

    public static float getShaderFogStart() { return shaderFogStart; }
    public static float getShaderFogEnd() { return shaderFogEnd; }
    public static FogShape getShaderFogShape() { return shaderFogShape; }
    public static float[] getShaderFogColor() { return shaderFogColor; }

    public static void setShaderFogStart(float start) { shaderFogStart = start; }
    public static void setShaderFogEnd(float end) { shaderFogEnd = end; }
    public static void setShaderFogShape(FogShape shape) { shaderFogShape = shape; }

    public static void setShaderFogColor(float red, float green, float blue, float alpha) {
        shaderFogColor[0] = red;
        shaderFogColor[1] = green;
        shaderFogColor[2] = blue;
        shaderFogColor[3] = alpha;
    }

    /**
     * These are empty here, where Minecraft's RenderSystem changes the OpenGL blend, depth and
     * cull state.
     */
    public static void enableBlend() {}
    public static void disableBlend() {}
    public static void defaultBlendFunc() {}
    public static void enableDepthTest() {}
    public static void disableDepthTest() {}
    public static void depthMask(boolean write) {}
    public static void enableCull() {}
    public static void disableCull() {}
    public static void setShader(Supplier<ShaderInstance> supplier) { shader = supplier.get(); }
    public static ShaderInstance getShader() { return shader; }
    /**
     * Ignored here, unlike Minecraft, which keeps the colour for shaders to read; setShaderTexture
     * and texParameter likewise touch no texture.
     */
    public static void setShaderColor(float red, float green, float blue, float alpha) {}
    public static void setShaderTexture(int unit, ResourceLocation texture) {}
    public static void texParameter(int target, int name, int value) {}
}
