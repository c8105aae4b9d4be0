// Stand-in for Minecraft 1.20.1's BufferUploader (not served here): only what the backrooms mod uses.
package com.mojang.blaze3d.vertex;

public class BufferUploader {
    /** Draws a batch with the current shader; nothing draws here, so the batch is only freed. */
    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {
        buffer.m_231200_();
    }
}
