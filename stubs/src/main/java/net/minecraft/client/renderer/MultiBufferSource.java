// Stand-in for Minecraft 1.20.1's MultiBufferSource (not served here): only what the backrooms mod uses.
package net.minecraft.client.renderer;

/** Buffers by render type. Nothing is drawn here, so they hold nothing. */
public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
        /** Draws what the buffers hold. */
        public void m_109911_() {}
    }
}
