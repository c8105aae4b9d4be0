// Stand-in for Minecraft 1.20.1's SoundManager (not served here): only what the backrooms mod uses.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * The sounds playing. No audio plays here: a sound is printed as it starts, and one that doesn't loop ends at
 * the next tick; a looping one plays until stopped. Tickable sounds are ticked and end when they stop themselves.
 */
public class SoundManager {
    private final List<SoundInstance> playing = new ArrayList<>();

    /** Plays a sound, as PlaySoundEvent's listeners leave it (null: not at all). */
    public void m_120367_(SoundInstance sound) {
        PlaySoundEvent event = new PlaySoundEvent(sound);
        MinecraftForge.EVENT_BUS.post(event);
        sound = event.getSound();
        if (sound == null || playing.contains(sound)) return;
        playing.add(sound);
        System.out.printf(Locale.ROOT, "Sound: %s (%s, volume %.2f)%n", sound.m_7904_(),
                sound.m_8070_().name().toLowerCase(Locale.ROOT), sound.m_7769_());
    }

    public void m_120399_(SoundInstance sound) { playing.remove(sound); }

    public boolean m_120403_(SoundInstance sound) { return playing.contains(sound); }

    /** One tick of the sounds; while the game is paused they hold still. */
    public void m_120389_(boolean paused) {
        if (paused) return;
        for (SoundInstance sound : List.copyOf(playing)) {
            if (sound instanceof AbstractTickableSoundInstance tickable) tickable.m_7788_();
            boolean stopped = sound instanceof AbstractTickableSoundInstance tickable && tickable.m_7801_();
            if (stopped || !sound.m_7775_()) playing.remove(sound);
        }
    }
}
