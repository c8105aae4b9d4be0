// Stand-in for Minecraft 1.20.1's ArmorMaterial (not served here): only what the backrooms mod uses.
package net.minecraft.world.item;

public interface ArmorMaterial {
    String m_6082_();
}
