// Stand-in for Minecraft 1.20.1's RenderType (not served here): only what the backrooms mod uses.
package net.minecraft.client.renderer;

/** A way of drawing geometry; only the solid block layer is used. */
public class RenderType {
    private static final RenderType SOLID = new RenderType("solid");
    private final String name;

    private RenderType(String name) {
        this.name = name;
    }

    public static RenderType m_110463_() { return SOLID; }

    @Override
    public String toString() { return name; }
}
