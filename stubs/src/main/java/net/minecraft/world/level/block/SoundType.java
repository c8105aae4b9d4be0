// Stand-in for Minecraft 1.20.1's SoundType (not served here): only what the backrooms mod uses.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/** The sounds of a block's material. */
public class SoundType {
    public static final SoundType f_56736_ = new SoundType("wood");
    public static final SoundType f_56742_ = new SoundType("stone");
    public static final SoundType f_56743_ = new SoundType("metal");
    public static final SoundType f_56744_ = new SoundType("glass");
    public static final SoundType f_56745_ = new SoundType("wool");
    public static final SoundType STONE = f_56742_;
    public static final SoundType GRAVEL = new SoundType("gravel");
    public static final SoundType GRASS = new SoundType("grass");

    /**
     * Only break and place sounds are kept here, while the game's SoundType also carries volume,
     * pitch, and step, hit and fall sounds.
     */
    private final SoundEvent breakSound, placeSound;

    private SoundType(String material) {
        breakSound = SoundEvent.m_262824_(new ResourceLocation("block." + material + ".break"));
        placeSound = SoundEvent.m_262824_(new ResourceLocation("block." + material + ".place"));
    }

    public SoundEvent m_56775_() { return breakSound; }
    public SoundEvent m_56777_() { return placeSound; }
}
