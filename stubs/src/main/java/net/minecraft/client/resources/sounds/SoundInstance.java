// Stand-in for Minecraft 1.20.1's SoundInstance (not served here): only what the backrooms mod uses.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

/** A sound to play: which, on what channel, how loud, whether it loops. */
public interface SoundInstance {
    ResourceLocation m_7904_();
    SoundSource m_8070_();
    float m_7769_();
    boolean m_7775_();

    enum Attenuation { NONE, LINEAR }
}
