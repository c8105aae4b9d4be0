// Stand-in for Minecraft 1.20.1's VertexBuffer (not served here): only what the backrooms mod uses.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.ShaderInstance;

import org.joml.Matrix4f;

/** A batch of vertices kept for drawing again. No pixels here: uploading only frees the batch, drawing applies the shader. */
public class VertexBuffer implements AutoCloseable {
    public enum Usage { STATIC, DYNAMIC }

    /**
     * Usage is ignored and no GL buffer is made, unlike Minecraft's.
     */
    public VertexBuffer(Usage usage) {
    }

    /** Binds it. */
    public void m_85921_() {}

    /** Unbinds the bound buffer. */
    public static void m_85931_() {}

    public void m_231221_(BufferBuilder.RenderedBuffer buffer) {
        buffer.m_231200_();
    }

    /** Draws it with a shader: the matrices go to the shader's ModelViewMat and ProjMat where it declares them, and it is applied. */
    public void m_253207_(Matrix4f modelView, Matrix4f projection, ShaderInstance shader) {
        if (shader.m_173356_("ModelViewMat") != null) shader.m_173356_("ModelViewMat").m_5679_(modelView);
        if (shader.m_173356_("ProjMat") != null) shader.m_173356_("ProjMat").m_5679_(projection);
        shader.m_173363_();
    }

    @Override
    public void close() {}
}
