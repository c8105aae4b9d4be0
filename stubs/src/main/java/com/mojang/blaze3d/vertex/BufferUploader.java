// Stand-in for Minecraft 1.20.1's BufferUploader (not served here): only what the backrooms mod uses.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;

public class BufferUploader {
    /** Draws a batch with the current shader: the shader is applied, and the batch freed (no pixels here). */
    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {
        if (RenderSystem.getShader() != null) RenderSystem.getShader().m_173363_();
        buffer.m_231200_();
    }
}
