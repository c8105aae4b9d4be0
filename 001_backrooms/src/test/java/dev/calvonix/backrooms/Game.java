package dev.calvonix.backrooms;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Host;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;

/** The game, started once in this JVM as the host's start does, with its world open. */
final class Game {
    static Path dir;
    /** The screen that the game opened on. */
    static Screen firstScreen;
    private static Host host;

    private Game() {}

    static synchronized Host host() {
        if (host == null) {
            try {
                dir = Files.createTempDirectory("backrooms-test");
                host = Main.start(dir, "Test World");
                firstScreen = host.minecraft().f_91080_;
                host.verb("play");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return host;
    }

    static ServerPlayer player() { return host().player(); }

    /** Runs verbs as the console does. */
    static void verbs(String... lines) {
        for (String line : lines) host().verb(line);
    }
}
