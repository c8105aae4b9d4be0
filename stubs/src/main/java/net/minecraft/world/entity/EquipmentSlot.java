// Stand-in for Minecraft 1.20.1's EquipmentSlot (not served here): only what the backrooms mod uses.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND("mainhand"), OFFHAND("offhand"), FEET("feet"), LEGS("legs"), CHEST("chest"), HEAD("head");

    private final String name;

    EquipmentSlot(String name) { this.name = name; }

    public String m_20751_() { return name; }
    public boolean isArmor() { return ordinal() >= 2; }
}
