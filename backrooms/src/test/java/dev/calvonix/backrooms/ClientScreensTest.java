/*
 * Drives the client through the host's console verbs (esc, click by a widget's label, tick, play)
 * and checks which screen is shown, the labels its widgets carry, which music plays, and what the
 * client config holds and writes to its TOML file. Each test begins with Game.reset, which closes
 * any screen. The helpers read the labels of whatever screen is current, so a click must name a
 * label exactly as the screen shows it. clientConfigDefaults runs after every test and puts all
 * five toggles and the sway strength back, then saves them, so a toggle one test leaves OFF cannot
 * change the labels the next test expects.
 */
package dev.calvonix.backrooms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;


import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraftforge.client.gui.ModListScreen;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import dev.calvonix.backrooms.client.BackroomsOptionsScreen;
import dev.calvonix.backrooms.client.BackroomsPauseScreen;
import dev.calvonix.backrooms.client.BackroomsTitleScreen;

/** The client's title, pause and options screens, run through the host's verbs. */
class ClientScreensTest {
    /**
     * Every test reaches the client through the one host that Game creates lazily, so the first
     * call anywhere also starts the game.
     */
    private static Minecraft mc() { return Game.host().minecraft(); }

    /**
     * The client config lives under the temporary directory Game created; tests read it as plain
     * text to see what a save actually wrote.
     */
    private static Path clientToml() { return Game.dir.resolve("config/backrooms-client.toml"); }

    /**
     * Resets each toggle to true and the strength to 1.0, which the options screen shows as
     * "100%", and saves. Without the save, the "before" text read in cancelKeepsTheFile... could
     * still hold a value an earlier test wrote.
     */
    @AfterEach
    void clientConfigDefaults() {
        for (var value : List.of(FieldGearClientConfig.SWAY, FieldGearClientConfig.BEAM, FieldGearClientConfig.VHS,
                FieldGearClientConfig.FLASH, FieldGearClientConfig.SANITY_FX)) value.set(true);
        FieldGearClientConfig.SWAY_STRENGTH.set(1.0);
        FieldGearClientConfig.SPEC.save();
    }

    /**
     * Labels come in the order the current screen lists its widgets, and the List assertions
     * compare in that order, so moving a button changes the expected list.
     */
    private static List<String> clientLabels() {
        return mc().f_91080_.m_6702_().stream().map(w -> w.m_6035_().getString()).toList();
    }

    /**
     * Returns the first widget whose label matches exactly; orElseThrow fails the test with
     * NoSuchElementException if the wording of a label changes.
     */
    private static AbstractWidget clientWidget(String label) {
        return mc().f_91080_.m_6702_().stream().filter(w -> w.m_6035_().getString().equals(label)).findFirst().orElseThrow();
    }

    @Test
    void theTitleScreenOpensEachMenuWhileOnlyTheMenuTrackPlays() {
        Game.reset();
        // Leaving the world through the pause screen is what brings up the title screen tested
        // below.
        Game.verbs("esc", "click Save & Quit");
        // The finally block runs "play" even when an assertion fails, so later tests still find an
        // open world and a running server.
        try {
            assertNull(mc().f_91073_);
            assertNull(Game.host().server(), "the world was closed");
            Screen title = mc().f_91080_;
            assertInstanceOf(BackroomsTitleScreen.class, title);
            assertEquals("The Backrooms", title.m_96636_().getString());
            assertEquals(List.of("menu.singleplayer", "menu.multiplayer", "Mods", "menu.options", "menu.quit"), clientLabels());
            AbstractWidget multiplayer = clientWidget("menu.multiplayer");
            // Multiplayer is listed but inactive, and its tooltip carries the reason checked on
            // the next line.
            assertFalse(multiplayer.f_93623_);
            assertEquals("title.multiplayer.disabled", multiplayer.m_278622_().getMessage().getString());

            // 700 ticks give the music a chance to start; the captured console output must name
            // the mod's menu track and no vanilla music.
            String menu = Game.printed("tick 700");
            assertTrue(menu.contains("Sound: backrooms:music.menu (music"), menu);
            assertFalse(menu.contains("minecraft:music"), "vanilla menu music is silenced: " + menu);
            assertTrue(BackroomsTitleScreen.Events.menuTrackActive());

            Game.verbs("click menu.singleplayer");
            assertInstanceOf(SelectWorldScreen.class, mc().f_91080_);
            Game.verbs("esc", "click menu.options");
            assertInstanceOf(OptionsScreen.class, mc().f_91080_);
            Game.verbs("esc", "click Mods");
            Screen mods = mc().f_91080_;
            assertInstanceOf(ModListScreen.class, mods);
            // The mod list's config button must open the mod's own options screen, and Cancel must
            // go back to that same ModListScreen instance rather than to a new one.
            Game.verbs("click fml.menu.mods.config");
            assertInstanceOf(BackroomsOptionsScreen.class, mc().f_91080_);
            Game.verbs("click Cancel");
            assertSame(mods, mc().f_91080_);
            Game.verbs("esc");
            assertSame(title, mc().f_91080_);
        } finally {
            Game.verbs("play");
        }
        // The menu track is expected to stop only after one tick in the reopened world.
        Game.verbs("tick");
        assertNotNull(mc().f_91073_);
        assertFalse(BackroomsTitleScreen.Events.menuTrackActive(), "the menu track stops in a world");
    }

    @Test
    void escOpensTheBackroomsPauseScreenAndResumeReturnsToTheGame() {
        Game.reset();
        Game.verbs("esc");
        Screen pause = mc().f_91080_;
        assertInstanceOf(BackroomsPauseScreen.class, pause);
        assertEquals(List.of("Resume", "menu.options", "Backrooms Settings", "Save & Quit"), clientLabels());
        assertTrue(mc().m_91104_(), "the game is paused");
        Game.verbs("click menu.options");
        assertInstanceOf(OptionsScreen.class, mc().f_91080_);
        Game.verbs("click gui.done");
        // assertSame: closing vanilla options and, below, the mod's options must return to the
        // very pause screen that opened them.
        assertSame(pause, mc().f_91080_);
        Game.verbs("click Backrooms Settings");
        assertInstanceOf(BackroomsOptionsScreen.class, mc().f_91080_);
        Game.verbs("click Save & Done");
        assertSame(pause, mc().f_91080_);
        Game.verbs("click Resume");
        assertNull(mc().f_91080_);
        // The first esc opens the pause screen and the second closes it, so the test ends with no
        // screen, as the next reset expects.
        Game.verbs("esc", "esc");
        assertNull(mc().f_91080_);
    }

    @Test
    void backroomsOptionsSaveTheirFileAndReturnToThePauseScreen() throws Exception {
        Game.reset();
        Game.verbs("esc", "click Backrooms Settings");
        // Six option rows come first, then the three buttons. "Sway strength: 100%" reflects the
        // 1.0 that clientConfigDefaults restored.
        assertEquals(List.of("Camera sway: ON", "Sway strength: 100%", "Flashlight beam: ON", "Camera VHS: ON", "Camera flash: ON",
                "Sanity effects: ON", "Reset defaults", "Cancel", "Save & Done"), clientLabels());
        Game.verbs("click Camera sway: ON");
        assertEquals("Camera sway: OFF", clientLabels().get(0));
        Game.verbs("click Save & Done");
        assertInstanceOf(BackroomsPauseScreen.class, mc().f_91080_);
        assertFalse(FieldGearClientConfig.SWAY.get());
        // Checks only that the text "enabled = false" appears somewhere in the file after the
        // save.
        assertTrue(Files.readString(clientToml()).contains("enabled = false"));
        Game.verbs("esc");
    }

    @Test
    void cancelKeepsTheFileAndSaveWritesEachToggleToItsOwnSetting() throws Exception {
        Game.reset();
        // Read after the previous test's AfterEach save, so it is the baseline that Cancel must
        // leave untouched.
        String before = Files.readString(clientToml());
        Game.verbs("esc", "click Backrooms Settings", "click Flashlight beam: ON", "click Camera flash: ON", "click Cancel");
        assertInstanceOf(BackroomsPauseScreen.class, mc().f_91080_);
        // Cancel must leave the live values alone as well as the file.
        assertTrue(FieldGearClientConfig.BEAM.get() && FieldGearClientConfig.FLASH.get());
        assertEquals(before, Files.readString(clientToml()));

        // The labels read ON again after Cancel, so the same clicks work; this time they are
        // saved.
        Game.verbs("click Backrooms Settings", "click Flashlight beam: ON", "click Camera flash: ON", "click Save & Done");
        // The order is SWAY, BEAM, VHS, FLASH, SANITY_FX. Only the second and fourth are false,
        // which shows each toggle wrote its own setting and not a neighbour's.
        assertEquals(List.of(true, false, true, false, true), List.of(FieldGearClientConfig.SWAY.get(), FieldGearClientConfig.BEAM.get(),
                FieldGearClientConfig.VHS.get(), FieldGearClientConfig.FLASH.get(), FieldGearClientConfig.SANITY_FX.get()));
        String saved = Files.readString(clientToml());
        assertTrue(saved.contains("flashlightBeam = false") && saved.contains("cameraWhiteFlash = false") && saved.contains("cameraVhs = true"), saved);

        Game.verbs("click Backrooms Settings", "click Reset defaults");
        // Index 2 is the flashlight beam row; Reset defaults puts it back to ON on the screen
        // before anything is saved.
        assertEquals("Flashlight beam: ON", clientLabels().get(2));
        Game.verbs("click Save & Done", "esc");
        assertTrue(FieldGearClientConfig.BEAM.get() && FieldGearClientConfig.FLASH.get());
    }

    @Test
    void quitIsInactiveInsideTheBackroomsAndActiveElsewhere() {
        Game.reset();
        // One tick after entering lets the client join the Backrooms level before the pause screen
        // opens.
        Game.verbs("/backrooms enter", "tick", "esc");
        AbstractWidget quit = clientWidget("Save & Quit");
        assertFalse(quit.f_93623_);
        assertEquals("You cannot quit from this menu while inside the Backrooms.", quit.m_278622_().getMessage().getString());
        // Clicking the inactive button must do nothing: the server keeps running, the player stays
        // in the Backrooms and the pause screen stays open.
        Game.verbs("click Save & Quit");
        assertNotNull(Game.host().server());
        assertTrue(ServerHooks.isBackrooms(mc().f_91073_));
        assertInstanceOf(BackroomsPauseScreen.class, mc().f_91080_);

        // After leaving, the same button becomes active, with a different tooltip.
        Game.verbs("esc", "/backrooms exit", "tick", "esc");
        quit = clientWidget("Save & Quit");
        assertTrue(quit.f_93623_);
        assertEquals("Save and leave this world.", quit.m_278622_().getMessage().getString());
        Game.verbs("esc");
    }
}
