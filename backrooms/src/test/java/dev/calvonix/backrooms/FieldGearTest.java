/*
 * Tests the field gear: a kit (at least a camera and a charged flashlight) handed out in the
 * Backrooms, a per-player sanity value, almond water, flashlight charge and reload, and the raised
 * camera's view. The first tests play on the shared game through console verbs and read the
 * printed sound, action-bar and frame lines. Tests after "the rules" call FieldGear directly on
 * stacks and players. Any test that changes a BetaConfig value restores it in finally, because the
 * game and its config are shared by all tests in the JVM.
 */
package dev.calvonix.backrooms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

import dev.calvonix.backrooms.client.FieldGearClient;

class FieldGearTest {
    /**
     * Scans the slots in index order and returns the first stack of that item. When there is none
     * it returns the shared empty stack, never null, so callers test for emptiness.
     */
    private static ItemStack fgFind(ServerPlayer p, Item item) {
        for (int i = 0; i < p.m_150109_().m_6643_(); i++) if (p.m_150109_().m_8020_(i).m_150930_(item)) return p.m_150109_().m_8020_(i);
        return ItemStack.f_41583_;
    }

    /**
     * The kit must come only after entering the Backrooms, arrive with the flashlight at full
     * charge and sanity at 100, and not come back after the inventory is cleared.
     */
    @Test
    void theKitComesOnceInTheBackroomsWithSanityAtItsTop() {
        ServerPlayer p = Game.reset();
        Game.verbs("tick");
        assertTrue(p.m_150109_().m_7983_(), "no kit in the overworld");
        Game.verbs("/backrooms enter", "tick");
        assertFalse(fgFind(p, Content.CAMERA.get()).m_41619_());
        assertEquals(FieldGear.BATTERY_TICKS, fgFind(p, Content.FLASHLIGHT.get()).m_41783_().m_128451_(FieldGear.CHARGE));
        assertEquals(100, FieldGear.sanity(p), 0.05);
        p.m_150109_().m_6211_();
        Game.verbs("tick 5");
        assertTrue(p.m_150109_().m_7983_(), "not again after losing it");
    }

    @Test
    void sanityDrainsReachesTheHudAndOutlivesDeathOnlyUnderKeepInventory() {
        // Stored so the finally block can put the configured drain back.
        double drain = BetaConfig.SANITY_DRAIN.get();
        try {
            BetaConfig.SANITY_DRAIN.set(2.0);
            ServerPlayer p = Game.reset();
            Game.verbs("/backrooms enter", "tick 20");
            // With a drain of 2.0, twenty ticks after entering take sanity from 100 to 98.
            assertEquals(98, FieldGear.sanity(p), 0.01);
            while (p.f_19797_ % 20 != 0) Game.verbs("tick");
            // The loop above ticks until the player's tick count is a multiple of 20; only at such
            // a tick does the test expect the client's sanity to equal the server's.
            assertEquals(FieldGear.sanity(p), FieldGearClient.sanity());
            FieldGear.setSanity(p, 1);
            Game.verbs("tick 20");
            // 1 minus a 2-point drain would be -1; the value is clamped at 0.
            assertEquals(0, FieldGear.sanity(p));
            FieldGear.setSanity(p, 40);
            // Game.player() is fetched again after death because respawning gives a new player
            // object. With keepInventory on, both sanity (40) and the kit survive.
            Game.verbs("/gamerule keepInventory true", "hurt outOfWorld 1000");
            assertEquals(40, FieldGear.sanity(Game.player()));
            assertFalse(fgFind(Game.player(), Content.CAMERA.get()).m_41619_());
            // Without keepInventory, dying resets sanity to 100, and entering again hands out the
            // kit again.
            Game.verbs("/gamerule keepInventory false", "/backrooms enter", "tick", "hurt outOfWorld 1000");
            assertEquals(100, FieldGear.sanity(Game.player()));
            Game.verbs("/backrooms enter", "tick");
            assertFalse(fgFind(Game.player(), Content.CAMERA.get()).m_41619_(), "the kit starts again too");
        } finally {
            BetaConfig.SANITY_DRAIN.set(drain);
            Game.verbs("/gamerule keepInventory false");
        }
    }

    @Test
    void almondWaterRecoversFeedsLeavesABottleAndStandsOnTheFloor() {
        ServerPlayer p = Game.reset();
        Game.verbs("/backrooms enter", "tick");
        FieldGear.setSanity(p, 50);
        // Food starts at 10 and must read 12 after one drink, so a drink adds 2.
        p.m_36324_().m_38705_(10);
        Game.verbs("hold backrooms:almond_water", "use");
        assertTrue(p.m_21205_().m_150930_(Items.f_42590_));
        assertEquals(12, p.m_36324_().m_38702_());
        float start = FieldGear.sanity(p);
        Game.verbs("tick 99");
        // Recovery adds 24.75 over 99 ticks, i.e. 0.25 a tick (99 × 0.25), and has ended by that
        // point.
        assertEquals(start + 24.75f, FieldGear.sanity(p), 0.01);
        assertFalse(FieldGear.recovering(p));

        // Moves the player to the overworld at (1000.5, -60, 1000.5) with yaw 90. Sneak-use on the
        // top face of the block at y -61 places the bottle at y -60.
        p.m_8999_(Game.host().server().m_129783_(), 1000.5, -60, 1000.5, 90, 0);
        Game.verbs("hold backrooms:almond_water", "sneak on", "use 1001 -61 1001 up", "sneak off");
        BlockState bottle = p.m_9236_().m_8055_(new BlockPos(1001, -60, 1001));
        assertEquals(Content.ALMOND_WATER_BLOCK.get(), bottle.m_60734_());
        // With the player's yaw of 90, the placed bottle must face EAST.
        assertEquals(Direction.EAST, bottle.m_61143_(HorizontalDirectionalBlock.f_54117_));
        Game.verbs("break 1001 -61 1001");
        assertTrue(p.m_9236_().m_8055_(new BlockPos(1001, -60, 1001)).m_60795_());
        // Creative use on grass, without sneaking, drinks instead of placing; the stack stays and
        // no bottle is left behind.
        Game.verbs("set 1001 -61 1001 minecraft:grass_block", "gamemode creative", "hold backrooms:almond_water", "use");
        assertTrue(p.m_21205_().m_150930_(Content.ALMOND_WATER.get()));
        assertTrue(fgFind(p, Items.f_42590_).m_41619_(), "no bottle in creative");
    }

    @Test
    void theFlashlightTogglesBurnsAndReloadsByUseAndKeys() {
        ServerPlayer p = Game.reset();
        Game.verbs("hold backrooms:flashlight");
        ItemStack light = p.m_21205_();
        assertTrue(Game.printed("use").contains("Sound: backrooms:item.flashlight.toggle"));
        // 100 lit ticks leave 5900, so a full charge is 6000 ticks.
        Game.verbs("tick 100");
        assertTrue(FieldGear.on(light));
        assertEquals(5900, FieldGear.charge(light));
        Game.verbs("key key.backrooms.flashlight", "tick 4");
        assertFalse(FieldGear.on(light));
        // Sneak-use tries a reload, and with no battery the action bar says so.
        assertTrue(Game.printed("sneak on", "use", "sneak off").contains("[Action bar] No battery to reload with."));
        Game.verbs("give backrooms:battery", "tick 4", "key key.backrooms.reload");
        assertEquals(FieldGear.BATTERY_TICKS, FieldGear.charge(light));
        assertTrue(fgFind(p, Content.BATTERY.get()).m_41619_());
        // Forcing the charge to 0 makes the next use report an empty battery instead of lighting.
        light.m_41784_().m_128405_(FieldGear.CHARGE, 0);
        assertTrue(Game.printed("tick 4", "use").contains("[Action bar] The flashlight battery is empty."));
    }

    /**
     * Returns the first "fov:" number in one printed frame and fails the test if the frame prints
     * none.
     */
    private static double fgFov() {
        Matcher fov = Pattern.compile("fov: ([0-9.]+)").matcher(Game.printed("frame"));
        assertTrue(fov.find());
        return Double.parseDouble(fov.group(1));
    }

    @Test
    void theRaisedCameraHidesHandAndHudFlashesAndZoomsByTheWheel() throws InterruptedException {
        Game.reset();
        Game.verbs("hold backrooms:camera", "tick 2");
        assertTrue(Game.printed("use").contains("Sound: backrooms:item.camera.flip"));
        String frame = Game.printed("frame");
        assertTrue(frame.contains("hand main_hand: cancelled") && frame.contains("hud: cancelled"), frame);
        // A fill over the whole 427×240 GUI is the shutter flash.
        assertTrue(frame.contains("gui: fill 0 0 427 240 #"), "the shutter flash");
        double fov = fgFov();
        assertTrue(fov < 70);
        String zoom = Game.printed("scroll 3");
        assertTrue(zoom.contains("Sound: backrooms:item.camera.zoom") && zoom.contains("The client took the scroll."));
        // Waits 100 ms of real time and one tick before reading the field of view again.
        Thread.sleep(100);
        Game.verbs("tick");
        assertTrue(fgFov() < fov, "zoomed in");
        Game.verbs("use");
        assertTrue(Game.printed("frame").contains("hand main_hand: drawn"));
        // Lowering the camera draws the hand again and returns the field of view to exactly 70.
        assertEquals(70, fgFov());
    }

    @Test
    void aLitFlashlightShowsItsTimeAndLightsTheFieldGearShader() {
        Game.reset();
        Game.verbs("hold backrooms:flashlight", "use", "tick 10");
        String frame = Game.printed("frame");
        // About 10 ticks of 6000 have burned, leaving roughly 5990 ticks (299.5 s), which the HUD
        // shows as 5:00.
        assertTrue(frame.contains("gui: string \"LIGHT ON 5:00\""), frame);
        // The shader line must carry "Light 1," while the light is on.
        assertTrue(Pattern.compile("shader backrooms:field_gear: .*Light 1,").matcher(frame).find());
        Game.verbs("key key.backrooms.flashlight");
        assertTrue(Game.printed("frame").contains("gui: string \"LIGHT OFF 5:00\""));
    }

    // ---- the rules ----

    @Test
    void chargeIsClampedBurnsOnlyWhenOnAndRunsOut() {
        // A fresh flashlight with no charge tag reads as full.
        ItemStack light = new ItemStack(Content.FLASHLIGHT.get());
        assertEquals(FieldGear.BATTERY_TICKS, FieldGear.charge(light), "a new light is full");
        // A stored 9000 is clamped down to BATTERY_TICKS.
        light.m_41784_().m_128405_(FieldGear.CHARGE, 9000);
        assertEquals(FieldGear.BATTERY_TICKS, FieldGear.charge(light));
        light.m_41784_().m_128405_(FieldGear.CHARGE, 3000);
        FieldGear.burnTick(light);
        assertEquals(3000, FieldGear.charge(light), "off: no burn");
        assertEquals(7, Content.FLASHLIGHT.get().m_142158_(light));
        // 3000 ticks ÷ 20 = 150 s, shown as 2:30. The tooltip is built with a null level.
        List<String> tooltip = light.m_41651_(null, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
        assertEquals(List.of("Flashlight", "Battery: 2:30 left", "Use or G: toggle the light", "Sneak-use or R: reload from a battery"), tooltip);
        // With 2 ticks left and the light on, one burn leaves 1 and keeps it lit; the second burn
        // reaches 0 and clears the ON flag.
        light.m_41784_().m_128405_(FieldGear.CHARGE, 2);
        light.m_41784_().m_128379_(FieldGear.ON, true);
        FieldGear.burnTick(light);
        assertTrue(FieldGear.on(light));
        FieldGear.burnTick(light);
        assertEquals(0, FieldGear.charge(light));
        assertFalse(light.m_41783_().m_128471_(FieldGear.ON), "off at 0");
    }

    @Test
    void reloadTakesOneBatteryOnlyWhenNotFull() {
        ServerPlayer p = Game.reset();
        ItemStack light = FieldGear.newFlashlight();
        p.m_150109_().m_36054_(new ItemStack(Content.BATTERY.get(), 2));
        // A full light refuses the reload and keeps both batteries.
        assertFalse(FieldGear.reload(p, light), "full: nothing to do");
        assertEquals(2, fgFind(p, Content.BATTERY.get()).m_41613_());
        light.m_41784_().m_128405_(FieldGear.CHARGE, 10);
        assertTrue(FieldGear.reload(p, light));
        assertEquals(FieldGear.BATTERY_TICKS, FieldGear.charge(light));
        assertEquals(1, fgFind(p, Content.BATTERY.get()).m_41613_());
        p.m_150109_().m_6211_();
        light.m_41784_().m_128405_(FieldGear.CHARGE, 10);
        // With no battery the reload fails and the charge stays at 10.
        assertFalse(FieldGear.reload(p, light), "no battery");
        assertEquals(10, FieldGear.charge(light));
    }

    @Test
    void sanityStaysWithinItsBoundsAndRecoveryPausesTheDrain() {
        ServerPlayer p = Game.reset();
        // Out-of-range values clamp: 150 becomes 100, -3 becomes 0, and NaN is stored as 100.
        FieldGear.setSanity(p, 150);
        assertEquals(100, FieldGear.sanity(p));
        FieldGear.setSanity(p, -3);
        assertEquals(0, FieldGear.sanity(p));
        FieldGear.setSanity(p, Float.NaN);
        assertEquals(100, FieldGear.sanity(p));
        Game.verbs("/backrooms enter", "tick");
        // Recovery from 99.9 stops at 100 within 2 ticks; after 100 ticks in all it is no longer
        // running.
        FieldGear.setSanity(p, 99.9f);
        FieldGear.startRecovery(p);
        Game.verbs("tick 2");
        assertEquals(100, FieldGear.sanity(p), "recovery stops at 100");
        Game.verbs("tick 98");
        assertFalse(FieldGear.recovering(p));
        // Creative mode holds sanity at 100 for 20 ticks; back in survival it drains again.
        Game.verbs("gamemode creative", "tick 20");
        assertEquals(100, FieldGear.sanity(p), "no drain in creative");
        Game.verbs("gamemode survival", "tick 20");
        assertTrue(FieldGear.sanity(p) < 100);
    }
}
