// Stand-in for Minecraft 1.20.1's AbstractTickableSoundInstance (not served here): only what the backrooms mod uses.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/** A sound that the sound manager ticks while it plays, until it stops itself. */
public abstract class AbstractTickableSoundInstance extends AbstractSoundInstance {
    private boolean stopped;

    protected AbstractTickableSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
        super(sound, source, random);
    }

    public abstract void m_7788_();

    public boolean m_7801_() { return stopped; }

    protected final void m_119609_() {
        stopped = true;
        f_119578_ = false;
    }
}
