/*
 * Checks the Bacteria end to end through the game host: its spawning in Level 0, its chasing,
 * memory, search and escape, when its attacks land, and how the client draws and animates it. It
 * also covers the spawn roll and its vetoes, target switching, and the loading of an old base
 * speed. The tests drive the game with text verbs such as tp, tick, set and summon, and read the
 * console through Game.printed. keep and restore save and put back four config values and the
 * difficulty, and clear bacteria from both areas, so one test's settings do not carry into the
 * next.
 */
package dev.calvonix.backrooms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Comparator;
import java.util.List;

import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The Bacteria through the host: in the overworld within x, z 3000..3100 and in a Level 0 room near 200000, 200000. */
class BacteriaTest {
    /**
     * Config values saved before each test and written back after it.
     */
    private int grace, interval;
    private double chance;
    private boolean tools;

    @BeforeEach
    void keep() {
        // Starts the host before the config values are read.
        Game.host();
        grace = BetaConfig.SPAWN_GRACE.get(); interval = BetaConfig.SPAWN_INTERVAL.get();
        chance = BetaConfig.BACTERIA_SPAWN_CHANCE.get(); tools = BetaConfig.DEVELOPER_TOOLS.get();
    }

    @AfterEach
    void restore() {
        BetaConfig.SPAWN_GRACE.set(grace); BetaConfig.SPAWN_INTERVAL.set(interval);
        BetaConfig.BACTERIA_SPAWN_CHANCE.set(chance); BetaConfig.DEVELOPER_TOOLS.set(tools);
        // Puts back the difficulty, which theSpawnRollAndItsVetoes sets directly on the level
        // data.
        Game.host().server().levelData().difficulty = Difficulty.NORMAL;
        // Removes leftover bacteria in both areas before the reset.
        bClear();
        Game.reset();
    }

    private static ServerLevel bLevel0() { return Game.host().server().m_129880_(ServerHooks.LEVEL0); }

    private static void bClear() {
        // Discards every bacteria in the overworld box around x, z 2900..3200 and in the Level 0
        // box around 199800..200200.
        Game.host().server().m_129783_().m_45976_(BacteriaEntity.class, new AABB(2900, -100, 2900, 3200, 100, 3200)).forEach(b -> b.m_146870_());
        bLevel0().m_45976_(BacteriaEntity.class, new AABB(199800, -64, 199800, 200200, 320, 200200)).forEach(b -> b.m_146870_());
    }

    /**
     * Bacteria in the player's level within 100 blocks of the player's box.
     */
    private static List<BacteriaEntity> bNear(ServerPlayer p) { return p.m_284548_().m_45976_(BacteriaEntity.class, p.m_20191_().m_82400_(100)); }

    /** The player stands in a Level 0 room far from the origin; its centre. */
    private static BlockPos bToRoom() {
        // Half-block offsets put the player in the middle of the room's centre block.
        BlockPos c = LevelLayout.prepareEntry(bLevel0(), 200000, 200000);
        Game.verbs("tp " + (c.m_123341_() + .5) + " " + c.m_123342_() + " " + (c.m_123343_() + .5) + " backrooms:level0");
        return c;
    }

    private static BacteriaEntity bSummon(double x, double y, double z) {
        Game.verbs("summon backrooms:bacteria " + x + " " + y + " " + z);
        // Takes the bacteria with the highest id near the player as the one just summoned.
        return bNear(Game.player()).stream().max(Comparator.comparingInt(BacteriaEntity::m_19879_)).orElseThrow();
    }

    /** The player steps into a closed stone cell at x, -60, z, out of everyone's sight. */
    private static void bHide(int x, int z) {
        // Puts stone on the eight blocks around the centre at y -60 and -59 and on all nine at
        // -58. This leaves a two-block-tall gap that the player then steps into.
        for (int y = -60; y <= -58; y++) for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++)
            if (y == -58 || dx != 0 || dz != 0) Game.verbs("set " + (x + dx) + " " + y + " " + (z + dz) + " minecraft:stone");
        Game.verbs("tp " + (x + .5) + " -60 " + (z + .5));
    }

    /** Ticks until the bacteria starts its attack; what the console printed meanwhile. */
    private static String bUntilAttack(BacteriaEntity b) {
        String printed = Game.printed(() -> {
            // Runs up to 40 ticks, stopping as soon as the client's copy shows a triggered attack.
            for (int i = 0; i < 40 && bAttack(b) == null; i++) Game.verbs("tick");
        });
        assertTrue(bAttack(b) != null, "it attacks");
        return printed;
    }

    /** The attack triggered on the client's copy of the bacteria, or null. */
    private static Object bAttack(BacteriaEntity b) {
        // The copy in the client's level with the same id, or null when the client does not track
        // it.
        BacteriaEntity copy = (BacteriaEntity) Game.host().minecraft().f_91073_.getEntity(b.m_19879_());
        return copy == null ? null : copy.getAnimatableInstanceCache().getManagerForId(b.m_19879_()).getAnimationControllers().get("attack").getTriggeredAnimation();
    }

    private static void bCheckSpot(BacteriaEntity b, ServerPlayer p) {
        // Horizontal distance only. The bounds 23 and 41 leave a block of slack on each side of
        // the 24 to 40 in the message.
        double d = Math.hypot(b.m_20185_() - p.m_20185_(), b.m_20189_() - p.m_20189_());
        assertTrue(d >= 23 && d <= 41, "24 to 40 blocks away: " + d);
        BlockPos below = b.m_20183_().m_7495_();
        assertTrue(b.m_9236_().m_8055_(below).m_60783_(b.m_9236_(), below, Direction.UP), "on a floor");
        assertTrue(b.m_9236_().m_45786_(b), "room for its body");
    }

    @Test
    void itSpawnsNearAPlayerInLevel0AfterTheGraceEachIntervalOnCommandAndFromItsEgg() {
        ServerPlayer p = Game.reset();
        BetaConfig.SPAWN_GRACE.set(40); BetaConfig.SPAWN_INTERVAL.set(100); BetaConfig.BACTERIA_SPAWN_CHANCE.set(1.0);
        BetaConfig.DEVELOPER_TOOLS.set(true);
        Game.verbs("/backrooms enter");
        BlockPos room = bToRoom();
        // 39 ticks stay inside the grace, and the single tick after reaches 40.
        Game.verbs("tick 39");
        assertTrue(bNear(p).isEmpty(), "not during the grace");
        Game.verbs("tick 1");
        assertEquals(1, bNear(p).size());
        bCheckSpot(bNear(p).get(0), p);
        bClear();
        Game.verbs("tick 99");
        assertTrue(bNear(p).isEmpty(), "not before the interval");
        Game.verbs("tick 1");
        assertEquals(1, bNear(p).size());
        bClear();

        Game.verbs("/backrooms spawn");
        assertEquals(1, bNear(p).size());
        bCheckSpot(bNear(p).get(0), p);
        bClear();

        // The egg is used on the block below room + 2, so the bacteria stands on top of it at the
        // block's centre, x + 2.5 and z + 0.5.
        Game.verbs("hold backrooms:bacteria_spawn_egg", "use " + (room.m_123341_() + 2) + " " + (room.m_123342_() - 1) + " " + room.m_123343_());
        BacteriaEntity egg = bNear(p).get(0);
        assertEquals(new Vec3(room.m_123341_() + 2.5, room.m_123342_(), room.m_123343_() + .5), egg.m_20182_());
    }

    @Test
    void itChasesAVisiblePlayerThenSearchesWhereItLastSawThem() {
        ServerPlayer p = Game.reset();
        Game.verbs("tp 3060.5 -60 3050.5");
        BacteriaEntity b = bSummon(3040.5, -60, 3050.5);
        BacteriaHuntGoal goal = b.huntGoal();
        Game.verbs("tick 10");
        assertEquals(p.m_20148_(), goal.trackedPlayer());
        assertEquals("chase", goal.mode());
        assertTrue(b.running(), "it sprints while far");
        assertTrue(b.m_20185_() > 3041.5, "it closes in");

        // Hiding in the stone cell breaks sight, which turns the mode to memory on the next tick.
        bHide(3090, 3090);
        Game.verbs("tick 1");
        assertEquals("memory", goal.mode());
        assertFalse(b.running());
        for (int i = 0; i < 150 && !goal.mode().equals("search"); i++) Game.verbs("tick");
        assertEquals("search", goal.mode());
        // Within 4 blocks, since 16 is the squared distance.
        assertTrue(b.m_20238_(new Vec3(3060.5, -60, 3050.5)) <= 16, "around where it saw the player last");
    }

    @Test
    void itStrikesTwoTicksAfterItsAttackStartsShrugsOffKnockbackAndDespawnsWhenAlone() {
        ServerPlayer p = Game.reset();
        p.invulnerableTime = 0;
        Game.verbs("tp 3050.5 -60 3020.5");
        BacteriaEntity b = bSummon(3052.5, -60, 3020.5);
        assertTrue(bUntilAttack(b).contains("Sound: backrooms:entity.bacteria.attack"));
        assertEquals(20.0F, p.m_21223_());
        Game.verbs("tick");
        assertEquals(20.0F, p.m_21223_());
        Game.verbs("tick");
        assertEquals(10.0F, p.m_21223_(), "its attack damage, two ticks later");

        Vec3 motion = b.m_20184_();
        // The hit must be accepted yet leave the motion vector unchanged.
        assertTrue(b.m_6469_(p.m_269291_().mobAttack(p), 1.0F));
        assertEquals(motion, b.m_20184_(), "no knockback");

        // Sends the player to the origin, far past 112 blocks, and ticks 600 − b.f_19797_ times.
        // The bacteria must still exist then and be gone one tick later.
        Game.verbs("tp 0.5 -60 0.5", "tick " + (600 - b.f_19797_));
        assertFalse(b.m_213877_(), "not before 600 ticks");
        Game.verbs("tick");
        assertTrue(b.m_213877_(), "no player within 112 blocks");
    }

    @Test
    void theClientDrawsAndAnimatesItsCopyWithFootstepsAndAPlayerCanHitIt() {
        Game.reset();
        Game.verbs("tp 3070.5 -60 3030.5");
        BacteriaEntity b = bSummon(3062.5, -60, 3030.5);
        String drawn = "entity backrooms:bacteria " + b.m_19879_() + ": model backrooms:geo/bacteria.geo.json, texture backrooms:textures/entity/bacteria.png, "
                + "animations backrooms:animations/bacteria.animation.json, scale 0.70, shadow 0.32, overlay " + OverlayTexture.f_118083_ + "; body animation.bacteria.";
        assertTrue(Game.printed("tick", "frame").contains(drawn), "drawn by its renderer");
        BacteriaEntity copy = (BacteriaEntity) Game.host().minecraft().f_91073_.getEntity(b.m_19879_());
        assertTrue(copy != b && copy.m_9236_().f_46443_);
        String hunting = Game.printed("tick 20", "frame");
        assertTrue(b.running() && copy.running() && hunting.contains(drawn + "run, attack none"), hunting);
        assertTrue(hunting.contains("Sound: backrooms:entity.bacteria.step"), "its footsteps");

        bUntilAttack(b);
        assertTrue(Game.printed("frame").contains("attack animation.bacteria.attack_upper"));
        String hit = Game.printed("attack " + b.m_19879_(), "frame");
        assertTrue(hit.contains("Sound: backrooms:entity.bacteria.hurt") && hit.contains(drawn) && hit.contains("flinch animation.bacteria.hurt_upper"), hit);

        // Moving 200 blocks east takes the bacteria out of the client's tracking, so no frame
        // draws it.
        Game.verbs("tp 3270.5 -60 3030.5", "tick");
        assertNull(Game.host().minecraft().f_91073_.getEntity(b.m_19879_()), "out of tracking range");
        assertFalse(Game.printed("frame").contains("entity backrooms:bacteria"));
    }

    @Test
    void theSpawnRollAndItsVetoes() {
        BetaConfig.BACTERIA_SPAWN_CHANCE.set(0.75);
        assertTrue(ServerHooks.bacteriaSpawnRoll(0.74F));
        assertFalse(ServerHooks.bacteriaSpawnRoll(0.75F));

        // A grace of 0 and a chance of 1.0 make the first tick in the room spawn, so each empty
        // result below comes from the veto being checked.
        BetaConfig.SPAWN_GRACE.set(0); BetaConfig.BACTERIA_SPAWN_CHANCE.set(1.0);
        ServerPlayer p = Game.reset();
        assertFalse(ServerHooks.spawnNear(p), "nowhere but Level 0");
        bToRoom();
        Game.verbs("gamemode creative", "tick");
        assertTrue(bNear(p).isEmpty(), "not for a creative player");
        Game.verbs("gamemode survival", "tick");
        assertEquals(1, bNear(p).size());
        assertFalse(ServerHooks.spawnNear(p), "not with one within 80 blocks");
        assertEquals(1, bNear(p).size());
        bClear();

        Game.host().server().levelData().difficulty = Difficulty.PEACEFUL;
        Game.reset();
        bToRoom();
        Game.verbs("tick");
        assertTrue(bNear(p).isEmpty(), "not in peaceful");
        Game.host().server().levelData().difficulty = Difficulty.NORMAL;
        BetaConfig.BACTERIA_SPAWN_CHANCE.set(0.0);
        Game.reset();
        bToRoom();
        Game.verbs("tick");
        assertTrue(bNear(p).isEmpty(), "a failed roll");
    }

    @Test
    void aCloserPlayerTakesOverOnlyByAClearMargin() {
        // Distances are passed squared and the margin in blocks. 20 against 14 is a gap of exactly
        // 6 and switches, while 20 against 14.5 is 5.5 and does not. A farther candidate does not
        // switch, nor does a NaN current distance.
        assertTrue(BacteriaHuntGoal.shouldSwitchToCloserTarget(20 * 20, 14 * 14, 6.0));
        assertFalse(BacteriaHuntGoal.shouldSwitchToCloserTarget(20 * 20, 14.5 * 14.5, 6.0));
        assertFalse(BacteriaHuntGoal.shouldSwitchToCloserTarget(14 * 14, 20 * 20, 6.0));
        assertFalse(BacteriaHuntGoal.shouldSwitchToCloserTarget(Double.NaN, 1, 6.0));
    }

    @Test
    void itForgetsAHiddenPlayerAfterThirtySecondsAndACreativeOneAtOnce() {
        ServerPlayer p = Game.reset();
        Game.verbs("tp 3030.5 -60 3080.5");
        BacteriaEntity b = bSummon(3018.5, -60, 3080.5);
        BacteriaHuntGoal goal = b.huntGoal();
        Game.verbs("tick 2");
        assertTrue(goal.hasMemory());
        Game.verbs("gamemode creative", "tick");
        assertFalse(goal.hasMemory());
        assertNull(goal.trackedPlayer());
        Game.verbs("gamemode survival", "tick 10");
        assertEquals(p.m_20148_(), goal.trackedPlayer());

        bHide(3090, 3090);
        Game.verbs("tick " + BacteriaHuntGoal.MEMORY_TICKS);
        assertTrue(goal.hasMemory(), "30 seconds");
        Game.verbs("tick");
        assertFalse(goal.hasMemory());
        assertNull(b.m_5448_());
        assertFalse(b.running());
    }

    @Test
    void anAttackMissesATargetThatSteppedOutOfReachAndTheNextWaitsItsInterval() {
        ServerPlayer p = Game.reset();
        p.invulnerableTime = 0;
        Game.verbs("tp 3050.5 -60 3060.5");
        BacteriaEntity b = bSummon(3052.5, -60, 3060.5);
        bUntilAttack(b);
        long started = b.m_9236_().m_46467_();
        Game.verbs("tp 3056.5 -60 3060.5", "tick 2");
        assertEquals(20.0F, p.m_21223_(), "out of reach when the hit lands");
        // ATTACK_INTERVAL − 1 more ticks, which is one short of the next hit.
        Game.verbs("tick " + (BacteriaHuntGoal.ATTACK_INTERVAL + 1 - 2));
        assertEquals(20.0F, p.m_21223_());
        Game.verbs("tick");
        assertEquals(10.0F, p.m_21223_(), "the next attack, 35 ticks after the first");
        assertEquals(started + BacteriaHuntGoal.ATTACK_INTERVAL + 2, b.m_9236_().m_46467_());
    }

    @Test
    void aBacteriaBlockedOnItsPathBacksOffToAnEscapeSpot() {
        Game.reset();
        // Its escape spots lie within 8 blocks, in chunks that it and the player keep loaded.
        Game.verbs("tp 3052.5 -60 3015.5");
        BacteriaEntity b = bSummon(3032.5, -60, 3015.5);
        // Builds a two-block stone wall at x 3037, between the bacteria and the player, after the
        // bacteria has had 5 ticks to start moving.
        Game.verbs("tick 5", "set 3037 -60 3015 minecraft:stone", "set 3037 -59 3015 minecraft:stone");
        boolean escaped = false;
        for (int i = 0; i < 120 && !escaped; i++) {
            Game.verbs("tick");
            escaped = b.huntGoal().mode().equals("escape");
        }
        // The wall is removed before the assert, so a failure does not leave it behind.
        Game.verbs("set 3037 -60 3015 minecraft:air", "set 3037 -59 3015 minecraft:air");
        assertTrue(escaped);
    }

    @Test
    void aSaveWhoseBaseSpeedIsTheOld029LoadsWith036() {
        ServerLevel level = Game.host().server().m_129783_();
        CompoundTag tag = Content.BACTERIA.get().m_20615_(level).m_20240_(new CompoundTag());
        for (double saved : new double[] {0.29, 0.3}) {
            ListTag attributes = tag.m_128437_("Attributes", Tag.TAG_COMPOUND);
            for (int i = 0; i < attributes.size(); i++)
                if (attributes.m_128728_(i).m_128461_("Name").equals("generic.movement_speed")) attributes.m_128728_(i).m_128347_("Base", saved);
            BacteriaEntity loaded = Content.BACTERIA.get().m_20615_(level);
            loaded.m_20258_(tag);
            assertEquals(saved == 0.29 ? 0.36 : saved, loaded.m_21051_(Attributes.f_22279_).m_22115_(), 1.0E-9);
        }
    }
}
