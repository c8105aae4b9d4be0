// Stand-in for Minecraft 1.20.1's SimpleSoundInstance (not served here): only what the backrooms mod uses.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/** A sound played once as it is. */
public class SimpleSoundInstance extends AbstractSoundInstance {
    private SimpleSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch) {
        super(sound, source, RandomSource.m_216327_());
        this.f_119573_ = volume;
        this.f_119574_ = pitch;
    }

    /** A user-interface sound, heard the same wherever the player is. */
    public static SimpleSoundInstance m_119755_(SoundEvent sound, float pitch, float volume) {
        return new SimpleSoundInstance(sound, SoundSource.MASTER, volume, pitch);
    }

    /** A music track. */
    public static SimpleSoundInstance m_119745_(SoundEvent sound) {
        return new SimpleSoundInstance(sound, SoundSource.MUSIC, 1.0F, 1.0F);
    }
}
