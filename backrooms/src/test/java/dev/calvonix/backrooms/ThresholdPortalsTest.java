/*
 * Builds threshold frames in the overworld with console verbs, opens and closes them with a
 * button, and checks both sides. On the far side that means the level 0 bay, held and released
 * items and players, streamed scenes, and the origin a player keeps. The later tests call
 * ThresholdPortals, ThresholdTransition and ThresholdShape directly to pin down frame detection,
 * the crossing plane and how motion turns between frames. The helpers find the portal block entity
 * at the frame origin and its far level from the stored dimension, and wait on ThresholdPreloader
 * before a crossing.
 */
package dev.calvonix.backrooms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import dev.calvonix.backrooms.client.ThresholdClientWorlds;
import dev.calvonix.backrooms.client.ThresholdRenderer;

/** Threshold portals run from the console: open, close, entity travel, player crossing, streaming; then their rules. */
class ThresholdPortalsTest {
    /**
     * Short aliases for the two axes a frame can run along.
     */
    private static final Direction.Axis X = Direction.Axis.X, Z = Direction.Axis.Z;

    private static ServerLevel overworld() { return Game.host().server().m_129783_(); }

    /** A frame round an empty aperture whose bottom-left cell is at x0 -60 z0 (its bottom row replaces the grass). */
    private static ThresholdShape thFrame(int x0, int z0, Direction.Axis axis, int w, int h) {
        // The shape's origin is the aperture's bottom-left cell, so x = -1, x = w, y = -1 and y =
        // h fall on the ring around the aperture.
        ThresholdShape s = new ThresholdShape(new BlockPos(x0, -60, z0), axis, w, h);
        // For w 2 and h 3 this visits 4 x 5 = 20 cells: 14 frame blocks on the border and 6 air
        // cells inside.
        for (int x = -1; x <= w; x++) for (int y = -1; y <= h; y++) {
            BlockPos p = s.cell(x, y);
            Game.verbs("set " + p.m_123341_() + " " + p.m_123342_() + " " + p.m_123343_() + " "
                    + (x == -1 || x == w || y == -1 || y == h ? "backrooms:threshold_frame" : "minecraft:air"));
        }
        return s;
    }

    private static ThresholdPortalBlockEntity thPortal(ThresholdShape s) {
        // Null when the origin holds no portal block entity, as before the button is pressed or
        // after the portal closes.
        return overworld().m_7702_(s.origin()) instanceof ThresholdPortalBlockEntity be ? be : null;
    }

    /**
     * Looks up the far level by the dimension key that the block entity stores.
     */
    private static ServerLevel thFar(ThresholdPortalBlockEntity be) { return Game.host().server().m_129880_(be.targetDimension); }

    /** Lets ticks pass until the far side has stayed ready for five ticks (other levels' chunks may queue before it). */
    private static ThresholdPortalBlockEntity thReady(ThresholdShape s) {
        ThresholdPortalBlockEntity be = thPortal(s);
        // At most 400 single ticks. The loop stops as soon as ready reports true and returns the
        // block entity either way, so the caller's assertions catch a far side that never became
        // ready.
        for (int i = 0; i < 400 && !ThresholdPreloader.ready(thFar(be), be.target); i++) Game.verbs("tick");
        return be;
    }

    private static List<Entity> thItems(ServerLevel level, Vec3 c) {
        // An 8-block cube centred on c, filtered down to item entities.
        return level.m_6249_(null, new AABB(c.f_82479_ - 4, c.f_82480_ - 4, c.f_82481_ - 4, c.f_82479_ + 4, c.f_82480_ + 4, c.f_82481_ + 4),
                e -> e instanceof ItemEntity);
    }

    private static void thNear(Vec3 expected, Vec3 actual) {
        // Two vectors count as equal when their distance is under 1.0e-9.
        assertTrue(expected.m_82554_(actual) < 1.0e-9, expected + " != " + actual);
    }

    @Test
    void aButtonOpensAFrameToANewBayAndTheSameBayAgain() {
        Game.reset();
        // A button with no frame near it only prints a message.
        assertTrue(Game.printed("set 2050 -60 2050 backrooms:threshold_button", "use 2050 -60 2050").contains("No threshold frame nearby."));
        // A 2 x 3 aperture along X whose frame spans x 2000 to 2003 at z 2000; the button at x
        // 2005 sits two blocks past the right column.
        ThresholdShape s = thFrame(2001, 2000, X, 2, 3);
        Game.verbs("set 2005 -60 2003 backrooms:threshold_button", "tp 2002 -60 2004");
        assertTrue(Game.printed("use 2005 -60 2003").contains("Thresholds toggled: 1"));
        ThresholdPortalBlockEntity be = thPortal(s);
        ServerLevel bay = thFar(be);
        assertTrue(ServerHooks.isLevel0(bay));
        // activeIntact must hold for the entry frame here and for the target shape in the bay.
        assertTrue(ThresholdPortals.activeIntact(overworld(), s) && ThresholdPortals.activeIntact(bay, be.target), "both apertures filled");
        BlockPos o = be.target.origin();
        // The bay around the target is built: carpet below the floor near the aperture, a housing
        // block beside it and a lit fluorescent block above.
        assertTrue(bay.m_8055_(o.m_7918_(0, -1, 3)).m_60713_(Content.block("mustard_carpet")), "a carpeted room");
        assertTrue(bay.m_8055_(be.target.cell(-2, 0)).m_60713_(Content.block("threshold_housing")));
        assertTrue(bay.m_8055_(o.m_7918_(0, be.target.height() + 1, -7)).m_60713_(Content.block("fluorescent_on")));
        ThresholdShape target = be.target;
        // Each press follows 31 ticks: a sneaking press closes and a plain press reopens, and the
        // target must equal the earlier one, so reopening keeps the same bay.
        Game.verbs("tick 31", "sneak on", "use 2005 -60 2003", "sneak off", "tick 31", "use 2005 -60 2003");
        assertEquals(target, thPortal(s).target, "the link is kept");
        // Leaves the portal closed at the end.
        Game.verbs("tick 31", "sneak on", "use 2005 -60 2003", "sneak off");
    }

    @Test
    void aSneakingPressABrokenFrameOrALostControllerCloses() {
        Game.reset();
        ThresholdShape s = thFrame(2001, 2000, X, 2, 3);
        Game.verbs("set 2005 -60 2003 backrooms:threshold_button", "tp 2002 -60 2004", "use 2005 -60 2003", "tick 31");
        ThresholdPortalBlockEntity be = thPortal(s);
        ServerLevel bay = thFar(be);
        // A sneaking press must empty the aperture on both sides; cell(1, 2) is checked on each
        // side.
        Game.verbs("sneak on", "use 2005 -60 2003", "sneak off");
        assertTrue(overworld().m_8055_(s.cell(1, 2)).m_60795_() && bay.m_8055_(be.target.cell(1, 2)).m_60795_(), "with its partner");
        // Block 2003 -59 2000 is on the frame's right column (x0 + w = 2003), so breaking it
        // breaks the frame, and both sides must empty within ten ticks.
        Game.verbs("tick 31", "use 2005 -60 2003", "break 2003 -59 2000", "tick 10");
        assertTrue(overworld().m_8055_(s.cell(1, 2)).m_60795_() && bay.m_8055_(be.target.cell(1, 2)).m_60795_(), "within ten ticks");
        // The frame block goes back and the portal is opened again.
        Game.verbs("set 2003 -59 2000 backrooms:threshold_frame", "tick 31", "use 2005 -60 2003");
        assertTrue(ThresholdPortals.activeIntact(overworld(), s));
        // Block 2001 -60 2000 is the origin cell, where the portal block entity is found; turning
        // it to air must close both sides within 20 ticks.
        Game.verbs("set 2001 -60 2000 minecraft:air", "tick 20");
        assertTrue(overworld().m_8055_(s.cell(1, 2)).m_60795_() && bay.m_8055_(be.target.cell(1, 2)).m_60795_(), "controller gone");
    }

    @Test
    void anEntityIsHeldUntilTheFarSideIsReadyThenComesOutTurned() {
        Game.reset();
        ThresholdShape s = thFrame(2031, 2000, X, 2, 3);
        // The item starts two blocks in front of the plane at z 2000 and moves -0.4 in z, and the
        // portal has only just opened, so its far side is not ready yet.
        Game.verbs("set 2035 -60 2003 backrooms:threshold_button", "tp 2032 -60 2006", "use 2035 -60 2003",
                "summon minecraft:item 2032 -60 2002 0 0 -0.4", "tick 8");
        List<Entity> held = thItems(overworld(), s.center());
        assertEquals(1, held.size());
        // It is stopped 0.45 in front of the frame centre's z.
        assertEquals(s.center().f_82481_ + 0.45, held.get(0).m_20189_(), 1.0e-9, "at the entrance while the far side loads");
        ThresholdPortalBlockEntity be = thReady(s);
        // Once the far side is ready, a second item on the same path comes out on the far side
        // within six ticks.
        Game.verbs("summon minecraft:item 2032 -60 2002 0 0 -0.4", "tick 6");
        List<Entity> out = thItems(thFar(be), be.target.center());
        assertEquals(1, out.size());
        // Both frames run along X, so the half turn flips the -0.4 z motion into positive z.
        assertTrue(out.get(0).m_20184_().f_82481_ > 0.2, "its motion turned by the half turn between the frames");
        // The list near the entrance is unchanged: the held item is still there and the second
        // item did not stay.
        assertEquals(held, thItems(overworld(), s.center()));
        held.get(0).m_146870_();
        out.get(0).m_146870_();
    }

    @Test
    void aPlayerIsHeldUntilItsClientIsPreparedThenCrossesWithItsOriginKept() {
        ServerPlayer p = Game.reset();
        ThresholdShape s = thFrame(2061, 2000, X, 2, 3);
        Game.verbs("set 2065 -60 2003 backrooms:threshold_button", "tp 2062 -60 2002.5", "use 2065 -60 2003");
        // Walking toward the open portal before the client is prepared prints the preparing
        // message and keeps the player on this side.
        assertTrue(Game.printed("walk 0 0 -0.4 6").contains("The threshold is still preparing the far side..."));
        assertTrue(p.m_284548_() == overworld() && p.m_20189_() > s.center().f_82481_, "held on the entry side");
        // Snapshot of the counter, compared after the crossing to show exactly one reuse.
        int reused = ThresholdClientWorlds.respawnsReused;
        // Its client builds the far side's world from what the portal streams, then tells the server that it is prepared.
        Game.verbs("tick 100", "walk 0 0 -0.4 1");
        ThresholdShape target = thPortal(s).target;
        assertTrue(ServerHooks.isLevel0(p.m_284548_()));
        // The player comes out within 2 blocks of the partner's centre, on its larger-z side.
        assertTrue(p.m_20182_().m_82554_(target.center()) < 2 && p.m_20189_() > target.center().f_82481_, "out of the partner");
        // The player's persistent data keeps the dimension it came from under backrooms_origin.
        assertEquals("minecraft:overworld", p.getPersistentData().m_128469_("backrooms_origin").m_128461_("dimension"));
        Minecraft mc = Game.host().minecraft();
        assertTrue(ServerHooks.isLevel0(mc.f_91073_) && mc.f_91080_ == null, "the client plays on in its far-side world, with no loading screen");
        assertEquals(reused + 1, ThresholdClientWorlds.respawnsReused, "the dimension change reused the prepared world");
        Game.reset();
    }

    @Test
    void anOpenPortalStreamsItsFarSideToClientsWithin48Blocks() {
        Game.reset();
        ThresholdRenderer.clear();
        ThresholdShape s = thFrame(2095, 2091, Z, 2, 3);
        // After opening, the player moves to x 2040, 55 blocks from the frame at x 2095, which is
        // beyond the 48-block range.
        Game.verbs("set 2092 -60 2095 backrooms:threshold_button", "tp 2093 -60 2092", "use 2092 -60 2095", "tp 2040 -60 2092", "tick 10");
        assertEquals(0, ThresholdRenderer.sceneCount(), "too far");
        Game.verbs("tp 2093 -60 2092");
        thReady(s);
        Game.verbs("tick 40");
        assertEquals(1, ThresholdRenderer.sceneCount());
        // With the player near and the far side ready, the scene holds as many chunks as
        // THRESHOLD_MAX_CHUNKS allows.
        assertEquals(BetaConfig.THRESHOLD_MAX_CHUNKS.get(), ThresholdRenderer.streamedChunks(), "every chunk of the budget");
        Game.verbs("sneak on", "use 2092 -60 2095", "sneak off");
        assertTrue(overworld().m_8055_(s.origin()).m_60795_());
        assertEquals(0, ThresholdRenderer.sceneCount(), "closing drops it");
    }

    @Test
    void aButtonFindsIntactFramesTwoToSixWideThreeToSixHighAlongXOrZ() {
        Game.reset();
        // wide is 6 x 6 along X and side is 2 x 3 along Z, both inside the 2 to 6 limits.
        ThresholdShape wide = thFrame(2001, 2065, X, 6, 6), side = thFrame(2015, 2065, Z, 2, 3);
        // Seven wide and two high fall outside the limits, so these frames must not be found.
        thFrame(2001, 2075, X, 7, 3);
        thFrame(2015, 2075, X, 2, 2);
        BlockPos button = new BlockPos(2010, -60, 2070);
        assertEquals(Set.of(wide, side), ThresholdPortals.nearby(overworld(), button));
        // Block 2015 -59 2066 lies inside side's aperture, because a Z frame's columns run along
        // z, and 2007 -57 2065 is on wide's right column (2001 + 6).
        Game.verbs("set 2015 -59 2066 minecraft:stone", "set 2007 -57 2065 minecraft:air");
        assertFalse(side.intact(overworld()) || wide.intact(overworld()), "a filled aperture, a missing frame block");
        assertEquals(Set.of(), ThresholdPortals.nearby(overworld(), button));
    }

    @Test
    void aBodyCrossesOnlyThroughThePlaneInsideTheAperture() {
        // Both shapes have an aperture two cells wide, from y 64 to 67: the X shape spans x 0 to 2
        // and the Z shape spans z 0 to 2.
        ThresholdShape x = new ThresholdShape(new BlockPos(0, 64, 0), X, 2, 3), z = new ThresholdShape(new BlockPos(0, 64, 0), Z, 2, 3);
        // The last two arguments are the body's width 0.6 and height 1.8. A move from z 1 to 0.2
        // passes the plane, while a move from 1 to 0.7 does not reach it.
        assertTrue(ThresholdPortals.crosses(new Vec3(1, 64, 1), new Vec3(1, 64, 0.2), x, 0.6, 1.8));
        assertTrue(ThresholdPortals.crosses(new Vec3(1, 64, 0.2), new Vec3(1, 64, 1), x, 0.6, 1.8), "either way");
        assertFalse(ThresholdPortals.crosses(new Vec3(1, 64, 1), new Vec3(1, 64, 0.7), x, 0.6, 1.8), "not through the plane");
        // Half of the width is 0.3: at x 1.65 the body reaches 1.95, inside the edge at x 2, while
        // at x 1.75 it reaches 2.05 and is out.
        assertTrue(ThresholdPortals.crosses(new Vec3(1.65, 64, 1), new Vec3(1.65, 64, 0.2), x, 0.6, 1.8), "body inside the side");
        assertFalse(ThresholdPortals.crosses(new Vec3(1.75, 64, 1), new Vec3(1.75, 64, 0.2), x, 0.6, 1.8), "body past the side");
        // The aperture top is at 67: 65.2 + 1.8 = 67.0 fits, and 65.3 + 1.8 = 67.1 does not.
        assertTrue(ThresholdPortals.crosses(new Vec3(1, 65.2, 1), new Vec3(1, 65.2, 0.2), x, 0.6, 1.8), "head under the top");
        assertFalse(ThresholdPortals.crosses(new Vec3(1, 65.3, 1), new Vec3(1, 65.3, 0.2), x, 0.6, 1.8), "head above the top");
        assertFalse(ThresholdPortals.crosses(new Vec3(1, 63.9, 1), new Vec3(1, 63.9, 0.2), x, 0.6, 1.8), "feet below the bottom");
        assertTrue(ThresholdPortals.crosses(new Vec3(1, 64, 1), new Vec3(0.2, 64, 1), z, 0.6, 1.8), "along Z");
        assertFalse(ThresholdPortals.crosses(new Vec3(1, 64, 1), new Vec3(1, 64, 0.2), z, 0.6, 1.8), "beside a Z frame");
    }

    @Test
    void motionIsTurnedByTheAnglesBetweenFrames() {
        ThresholdShape from = new ThresholdShape(new BlockPos(0, 64, 0), X, 2, 3), to = new ThresholdShape(new BlockPos(10, 64, 10), Z, 2, 3);
        Vec3 c = from.center();
        // The previous and current positions lie on either side of the entry plane, 0.5 to the
        // side of the centre, with velocity (0.5, 0, -1).
        ThresholdTransition.Motion m = ThresholdTransition.mapMotion(from, to, c.m_82520_(0.5, 0, 0.2), c.m_82520_(0.5, 0, -0.2), new Vec3(0.5, 0, -1));
        // From an X frame to a Z frame is a quarter turn: an offset (dx, dz) maps to (dz, -dx), so
        // (0.5, -0.2) becomes (-0.2, -0.5) from the far centre.
        thNear(to.center().m_82520_(-0.2, 0, -0.5), m.current());
        // The velocity turns the same way: (0.5, -1) becomes (-1, -0.5).
        thNear(new Vec3(-1, 0, -0.5), m.velocity());
        // The sign of normal flips from negative to positive, so the path leaves through the
        // partner's front.
        assertTrue(ThresholdPortals.normal(m.previous(), to) < 0 && ThresholdPortals.normal(m.current(), to) > 0, "out through the far front");
        ThresholdShape ahead = new ThresholdShape(new BlockPos(10, 64, 10), X, 2, 3);
        // Between two X frames it is a half turn: (0.5, -1) becomes (-0.5, 1).
        thNear(new Vec3(-0.5, 0, 1), ThresholdTransition.mapMotion(from, ahead, c, c, new Vec3(0.5, 0, -1)).velocity());
    }

    @Test
    void theExitFollowsTheApproachSideAndNeedsAFloorWithinFourBlocks() {
        ServerPlayer p = Game.reset();
        // A six-high aperture, so a body near its top has five blocks of air below it.
        ThresholdShape s = thFrame(2001, 2030, X, 2, 6);
        Game.verbs("set 2005 -60 2033 backrooms:threshold_button", "tp 2002 -60 2032", "use 2005 -60 2033");
        ThresholdPortalBlockEntity be = thReady(s);
        // Marks the client as prepared, so only the floor check can stop the crossing.
        ThresholdNetwork.prepared(s.origin());
        // High in a six-high aperture: five blocks of air under the exit.
        p.m_6034_(2002, -55.9, 2030.2);
        // cross must return false and print the blocked message.
        assertTrue(Game.printed(() -> assertFalse(ThresholdPortals.cross(p, be, new Vec3(2002, -55.9, 2030.8))))
                .contains("The far side of the threshold is blocked."));
        assertTrue(p.m_284548_() == overworld() && p.m_20189_() > s.center().f_82481_, "held at the entrance");
        // From behind at the bottom, as the client's Cross message reports it: out behind the partner.
        Game.verbs("tick 3", "tp 2002 -60 2030.1");
        // The previous and current positions report a crossing from behind the plane, at floor
        // level.
        ThresholdNetwork.cross(s.origin(), "minecraft:overworld", new Vec3(2002, -60, 2030.1), new Vec3(2002, -60, 2030.8));
        assertTrue(ServerHooks.isLevel0(p.m_284548_()));
        // The aperture is six high, so its centre is 3 above the bottom: -3 puts the player on the
        // partner's floor, and -0.3 puts it behind the partner's plane.
        thNear(be.target.center().m_82520_(0, -3, -0.3), p.m_20182_());
        Game.reset();
    }
}
