// Stand-in for Minecraft 1.20.1's VertexBuffer (not served here): only what the backrooms mod uses.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.ShaderInstance;

import org.joml.Matrix4f;

/** A batch of vertices kept for drawing again. Nothing draws here, so uploading only frees the batch. */
public class VertexBuffer implements AutoCloseable {
    public enum Usage { STATIC, DYNAMIC }

    public VertexBuffer(Usage usage) {
    }

    /** Binds it. */
    public void m_85921_() {}

    /** Unbinds the bound buffer. */
    public static void m_85931_() {}

    public void m_231221_(BufferBuilder.RenderedBuffer buffer) {
        buffer.m_231200_();
    }

    /** Draws it with a shader. */
    public void m_253207_(Matrix4f modelView, Matrix4f projection, ShaderInstance shader) {}

    @Override
    public void close() {}
}
