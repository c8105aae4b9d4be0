// Stand-in for Minecraft 1.20.1's ArmorMaterials (not served here): only what the backrooms mod uses.
package net.minecraft.world.item;

import java.util.Locale;

public enum ArmorMaterials implements ArmorMaterial {
    LEATHER, CHAIN, IRON;

    @Override public String m_6082_() { return name().toLowerCase(Locale.ROOT); }
}
