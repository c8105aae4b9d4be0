// Stand-in for Minecraft 1.20.1's VertexFormat (not served here): only what the backrooms mod uses.
package com.mojang.blaze3d.vertex;

/** A layout of vertex attributes; the formats are the constants of DefaultVertexFormat. */
public class VertexFormat {
    VertexFormat() {
    }

    public enum Mode { QUADS }
}
