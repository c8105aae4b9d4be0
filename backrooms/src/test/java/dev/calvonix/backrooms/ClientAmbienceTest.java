/*
 * Checks the client through the game host: the flashlight keys and what they do, and the Level 0
 * hum, fog and music timing. It also covers the silencing of vanilla music, and what is registered
 * to draw: the Bacteria renderer, item tints, the field gear shader, camera sway and threshold
 * fog. Several tests reset the game inside finally blocks, so a failed assertion still leaves the
 * game reset.
 */
package dev.calvonix.backrooms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.junit.jupiter.api.Test;

import dev.calvonix.backrooms.client.ClientSetup;
import dev.calvonix.backrooms.client.FieldGearClient;
import dev.calvonix.backrooms.client.FieldGearRenderer;
import dev.calvonix.backrooms.client.ThresholdAtmosphere;

/** The client's keys, ambience and music gate through the host, and what it registers to draw. */
class ClientAmbienceTest {
    /**
     * The full printed line of the hum, volume included.
     */
    private static final String HUM = "Sound: backrooms:ambient.backrooms.hum (ambient, volume 0.55)";
    /**
     * Left open after "(music" so that any volume matches.
     */
    private static final String MUSIC = "Sound: backrooms:music.backrooms (music";

    private static Minecraft mc() { return Game.host().minecraft(); }

    @Test
    void flashlightKeysAreRegisteredAndSendTheControlMessage() {
        Game.reset();
        // Both keys must be among the client's registered key mappings.
        assertTrue(List.of(mc().f_91066_.f_92059_).containsAll(List.of(FieldGearClient.TOGGLE_LIGHT, FieldGearClient.RELOAD_LIGHT)));
        assertEquals("key.categories.backrooms", FieldGearClient.TOGGLE_LIGHT.m_90858_());
        assertEquals(org.lwjgl.glfw.GLFW.GLFW_KEY_R, FieldGearClient.RELOAD_LIGHT.keyCode());
        Game.verbs("hold backrooms:flashlight", "key key.backrooms.flashlight");
        assertTrue(FieldGear.on(Game.player().m_21205_()), "G turned the light on");
        // Drops the charge to 100, so a reload from the battery shows as a charge above 5000.
        Game.player().m_21205_().m_41784_().m_128405_(FieldGear.CHARGE, 100);
        Game.verbs("give backrooms:battery", "tick 5", "key key.backrooms.reload");
        assertTrue(FieldGear.charge(Game.player().m_21205_()) > 5000, "R reloaded from the battery");
        Game.reset();
    }

    @Test
    void inTheBackroomsTheHumLoopsAndTheMusicComesAndGoes() {
        Game.reset();
        Game.verbs("gamemode creative", "/backrooms enter");
        try {
            // After 5 ticks the hum plays but the music has not started. The music starts within
            // the next 10 ticks and plays again within 3800 more.
            String first = Game.printed("tick 5");
            assertTrue(first.contains(HUM), first);
            assertTrue(Game.printed("frame").contains("fog colour: 0.0753 0.0847 0.1000"), "Level 0's own darkened fog");
            assertFalse(first.contains(MUSIC), "the music waits");
            assertTrue(Game.printed("tick 10").contains(MUSIC));
            assertTrue(Game.printed("tick 3800").contains(MUSIC), "the music comes back after a pause");

            // Leaving and re-entering must restart both: the hum within 5 ticks, and the music
            // only later.
            Game.verbs("/backrooms exit", "tick 2");
            String again = Game.printed("/backrooms enter", "tick 5");
            assertTrue(again.contains(HUM) && !again.contains(MUSIC), "leaving stopped both: they start anew " + again);
            assertTrue(Game.printed("tick 10").contains(MUSIC));
        } finally {
            Game.reset();
        }
    }

    @Test
    void vanillaMusicIsSilencedInTheBackroomsOnly() {
        Game.reset();
        SoundManager sounds = mc().m_91106_();
        SoundEvent gameMusic = SoundEvent.m_262824_(new ResourceLocation("minecraft", "music.game"));
        SoundInstance outside = SimpleSoundInstance.m_119745_(gameMusic);
        // Played, checked active, then stopped, so the overworld case leaves no sound running.
        sounds.m_120367_(outside);
        assertTrue(sounds.m_120403_(outside), "vanilla music plays in the overworld");
        sounds.m_120399_(outside);

        Game.verbs("/backrooms enter");
        try {
            SoundInstance inside = SimpleSoundInstance.m_119745_(gameMusic);
            SoundInstance click = SimpleSoundInstance.m_119755_(SoundEvent.m_262824_(new ResourceLocation("minecraft", "ui.button.click")), 1, 1);
            SoundInstance own = new ClientSetup.MusicTrack();
            // Inside Level 0 only vanilla game music is blocked; a vanilla click and the mod's
            // MusicTrack still play.
            for (SoundInstance s : List.of(inside, click, own)) sounds.m_120367_(s);
            assertFalse(sounds.m_120403_(inside), "vanilla music is silenced");
            assertTrue(sounds.m_120403_(click), "other vanilla sounds play");
            assertTrue(sounds.m_120403_(own), "the mod's music plays");
            for (SoundInstance s : List.of(click, own)) sounds.m_120399_(s);
        } finally {
            Game.reset();
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Test
    void whatDrawsIsRegisteredAndJoined() throws Exception {
        Game.reset();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        Map<EntityType<?>, EntityRendererProvider<?>> renderers = new HashMap<>();
        // Posts the registration event to the mod bus, collecting the providers into a local map.
        modBus.post(new EntityRenderersEvent.RegisterRenderers(renderers));

        assertInstanceOf(ClientSetup.Renderer.class, ((EntityRendererProvider) renderers.get(Content.BACTERIA.get())).m_174009_(new EntityRendererProvider.Context(Game.host().minecraft().m_91290_(), Game.host().minecraft().m_91098_())));
        ClientSetup.Model model = new ClientSetup.Model();
        // The model and animation paths must resolve to resources on the classpath.
        for (ResourceLocation r : List.of(model.getModelResource(null), model.getAnimationResource(null)))
            assertNotNull(getClass().getClassLoader().getResource("assets/" + r.m_135827_() + "/" + r.m_135815_()), r.toString());

        Game.verbs("hold backrooms:crate_leather_helmet", "tick");
        String hand = Game.printed("frame");
        // Leather takes its colour on layer 0 and white on layer 1, while iron takes no tint.
        assertTrue(hand.contains("hand main_hand: drawn 1 backrooms:crate_leather_helmet, tints #A06540 #FFFFFF"), "leather colour on layer 0 only: " + hand);
        Game.verbs("hold backrooms:crate_iron_helmet", "tick");
        hand = Game.printed("frame");
        assertTrue(hand.contains("hand main_hand: drawn 1 backrooms:crate_iron_helmet, no tint"), "iron takes no colour: " + hand);
        assertTrue(FieldGearRenderer.ready(), "the field gear shader loaded");

        // Sleeps 20 ms between three ticks before the camera is read, and its yaw and pitch must
        // then not both be 0.
        for (int i = 0; i < 3; i++) {
            Thread.sleep(20);
            Game.verbs("tick");
        }
        Camera camera = mc().f_91063_.m_109153_();
        assertNotEquals(List.of(0f, 0f), List.of(camera.m_90590_(), camera.m_90589_()), "the camera sways off the player's yaw and pitch 0");

        // A range of 12 gives fog far 12.00 and near 7.20, and the colour 0.1 shows on all three
        // channels.
        ThresholdAtmosphere.begin("minecraft:overworld", 12, new Vec3(.1, .1, .1));
        try {
            String frame = Game.printed("tick", "frame");
            assertTrue(frame.contains("fog terrain: near 7.20 far 12.00 SPHERE") && frame.contains("fog colour: 0.1000 0.1000 0.1000"), frame);
        } finally {
            // Cleared in finally so the threshold fog does not reach later tests.
            ThresholdAtmosphere.clear();
        }
    }
}
