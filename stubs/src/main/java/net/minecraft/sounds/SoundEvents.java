// Stand-in for Minecraft 1.20.1's SoundEvents (not served here): only what the backrooms mod uses.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_11724_ = of("block.barrel.close");
    public static final SoundEvent f_11725_ = of("block.barrel.open");
    public static final SoundEvent f_12011_ = of("item.armor.equip_iron");
    public static final SoundEvent f_12056_ = of("block.iron_trapdoor.open");
    public static final SoundEvent f_12088_ = of("block.lever.click");

    private SoundEvents() {}

    private static SoundEvent of(String name) { return SoundEvent.m_262824_(new ResourceLocation(name)); }
}
