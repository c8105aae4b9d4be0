// Stand-in for Minecraft 1.20.1's DefaultVertexFormat (not served here): only what the backrooms mod uses.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    /** Block geometry: position, colour, texture, light and normal. */
    public static final VertexFormat f_85811_ = new VertexFormat();
    /** Position only. */
    public static final VertexFormat f_85814_ = new VertexFormat();
    /** Position and texture. */
    public static final VertexFormat f_85817_ = new VertexFormat();
    /** Position, texture and colour. */
    public static final VertexFormat f_85819_ = new VertexFormat();
}
