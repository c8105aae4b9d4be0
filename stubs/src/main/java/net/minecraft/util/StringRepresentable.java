// Stand-in for Minecraft 1.20.1's StringRepresentable (not served here): only what the backrooms mod uses.
package net.minecraft.util;

public interface StringRepresentable {
    String m_7912_();
}
