package dev.calvonix.backrooms;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Host;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;

/** The game, started once in this JVM as the host's start does, with its world open. */
final class Game {
    /**
     * Set only once host() has started the game, so a test that reads it must call host() first.
     */
    static Path dir;
    /** The screen that the game opened on. */
    static Screen firstScreen;
    private static Host host;

    private Game() {}

    /**
     * Synchronized so that test classes running at once still start a single game in this JVM;
     * every later call returns the same host.
     */
    static synchronized Host host() {
        if (host == null) {
            try {
                dir = Files.createTempDirectory("backrooms-test");
                host = Main.start(dir, "Test World");
                // Read straight after the start and before "play", so it holds the screen the game
                // opened on and not one that play leads to.
                firstScreen = host.minecraft().f_91080_;
                // "play" opens the world; reset() and the tests need its player and server to
                // exist.
                host.verb("play");
            } catch (IOException e) {
                // Unchecked, so tests and helpers can call host() without declaring IOException.
                throw new UncheckedIOException(e);
            }
        }
        return host;
    }

    static ServerPlayer player() { return host().player(); }

    /** The player as after login: at the overworld spawn, survival, full health, nothing carried, no mod data, no screen. */
    static ServerPlayer reset() {
        Host h = host();
        ServerPlayer p = h.player();
        BlockPos spawn = h.server().m_129783_().m_220360_();
        p.m_8999_(h.server().m_129783_(), spawn.m_123341_() + .5, spawn.m_123342_(), spawn.m_123343_() + .5, 0, 0);
        p.setGameMode(GameType.SURVIVAL);
        p.m_20260_(false);
        p.m_6915_();
        p.m_150109_().m_6211_();
        p.m_21153_(p.m_21233_());
        // Cleared so that damage dealt early in the next test, such as "hurt fall 4", lands at
        // once.
        p.invulnerableTime = 0;
        p.m_20256_(Vec3.f_82478_);
        // Copies the keys first, because removing from the live key set while looping over it
        // would throw ConcurrentModificationException.
        for (String key : List.copyOf(p.getPersistentData().m_128431_())) p.getPersistentData().m_128473_(key);
        h.minecraft().m_91152_(null);
        return p;
    }

    /** Runs the action and returns what the game printed meanwhile. */
    static String printed(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush, so each println reaches the buffer before it is read.
        System.setOut(new PrintStream(buffer, true));
        try {
            action.run();
        } finally {
            // Restored in finally, so a failing action does not leave later output captured.
            System.setOut(out);
        }
        return buffer.toString();
    }

    /** Runs verbs as the console does and returns what they printed. */
    static String printed(String... lines) { return printed(() -> verbs(lines)); }

    /** Runs verbs as the console does. */
    static void verbs(String... lines) {
        for (String line : lines) host().verb(line);
    }
}
