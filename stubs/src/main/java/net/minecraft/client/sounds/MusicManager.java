// Stand-in for Minecraft 1.20.1's MusicManager (not served here): only what the backrooms mod uses.
package net.minecraft.client.sounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;

/** Minecraft's own music: the menu track without a player, the game track in play, each after a pause. */
public class MusicManager {
    private static final SoundEvent MENU = SoundEvent.m_262824_(new ResourceLocation("minecraft", "music.menu"));
    private static final SoundEvent GAME = SoundEvent.m_262824_(new ResourceLocation("minecraft", "music.game"));
    private final RandomSource random = RandomSource.m_216327_();
    private final Minecraft minecraft;
    private SoundInstance currentMusic;
    private int nextSongDelay = 100;

    public MusicManager(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** Starts the fitting music once its pause is over; the menu track cuts in at once where other music plays. */
    public void m_120183_() {
        boolean menu = minecraft.f_91074_ == null;
        SoundEvent music = menu ? MENU : GAME;
        int minDelay = menu ? 20 : 12000;
        int maxDelay = menu ? 600 : 24000;
        if (currentMusic != null) {
            if (menu && !currentMusic.m_7904_().equals(MENU.m_11660_())) {
                minecraft.m_91106_().m_120399_(currentMusic);
                nextSongDelay = random.m_188503_(minDelay / 2);
            }
            if (!minecraft.m_91106_().m_120403_(currentMusic)) {
                currentMusic = null;
                nextSongDelay = Math.min(nextSongDelay, minDelay + random.m_188503_(maxDelay - minDelay));
            }
        }
        nextSongDelay = Math.min(nextSongDelay, maxDelay);
        if (currentMusic == null && nextSongDelay-- <= 0) {
            currentMusic = SimpleSoundInstance.m_119745_(music);
            minecraft.m_91106_().m_120367_(currentMusic);
            nextSongDelay = Integer.MAX_VALUE;
        }
    }

    /** Stops the music that it plays. */
    public void m_120186_() {
        if (currentMusic != null) {
            minecraft.m_91106_().m_120399_(currentMusic);
            currentMusic = null;
        }
    }
}
