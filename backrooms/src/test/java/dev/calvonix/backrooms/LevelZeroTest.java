/*
 * Plays Level 0 on the shared game: entering by command, by suffocating in a wall or by a rolled
 * fall, exiting to the origin or the nearest safe column, level commands and doors, pits,
 * developer commands, rare ambience and the protection of the dimension. Rooms are found by
 * scanning RoomPlan tiles, and the tests expect the placed blocks to match that plan once the
 * room's chunks are loaded and the decoration queue has run for some ticks. Every test is followed
 * by Game.reset, which moves the player back to the overworld spawn. Tests that change BetaConfig
 * values or overworld blocks undo them in finally.
 */
package dev.calvonix.backrooms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityMobGriefingEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Level 0: noclip in and out, generation, the level and developer commands, protection (issue 6). */
class LevelZeroTest {
    /**
     * Runs even when a test fails partway, so the next test never starts inside Level 0.
     */
    @AfterEach
    void l0Leave() { Game.reset(); }

    private static ServerLevel l0Level0() { return Game.host().server().m_129880_(ServerHooks.LEVEL0); }
    private static ServerLevel l0Overworld() { return Game.host().server().m_129783_(); }
    /**
     * The player's dimension id as text, e.g. "backrooms:level0".
     */
    private static String l0Dim() { return Game.player().m_9236_().m_46472_().m_135782_().toString(); }
    private static Block l0Block(String name) { return Content.block(name); }

    /** The first room of Level 0 (walking out from x 2000 along z 0) that passes the test. */
    private static RoomPlan l0Room(Predicate<RoomPlan> test) {
        // Scans tiles x 62 to 399 and z -4 to 3, x in the outer loop, which is 338 × 8 = 2704
        // tiles. It returns the first one the predicate accepts and fails the test if none does.
        for (int tx = 62; tx < 400; tx++) for (int tz = -4; tz < 4; tz++) {
            RoomPlan plan = RoomPlan.tile(l0Level0().m_7328_(), tx, tz);
            if (test.test(plan)) return plan;
        }
        throw new AssertionError("no such room");
    }

    private static List<ChunkPos> l0Chunks(RoomPlan plan) {
        List<ChunkPos> chunks = new ArrayList<>();
        // Steps 16 blocks at a time from the room's min corner. A 32×32 room whose corner lies on
        // a chunk boundary yields 4 chunks; >> 4 turns a block coordinate into a chunk coordinate.
        for (int x = 0; x < plan.width; x += 16) for (int z = 0; z < plan.depth; z += 16) chunks.add(new ChunkPos((plan.minX() + x) >> 4, (plan.minZ() + z) >> 4));
        return chunks;
    }

    /** No chunk of the room is decorated yet. */
    private static boolean l0Fresh(RoomPlan plan) {
        // Tested against LayoutData, which the tests treat as the record of chunks already
        // decorated.
        return l0Chunks(plan).stream().noneMatch(c -> LayoutData.get(l0Level0()).contains(c.m_45588_()));
    }

    /** Loads the chunk as the game does when a player comes near, then lets the decoration queue run. */
    private static void l0Load(BlockPos pos) {
        // Loading the chunk only queues its decoration; 40 ticks let the queue drain at two chunks
        // a tick.
        l0Level0().m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
        Game.verbs("tick 40");
    }

    /** Tops the overworld's columns in the square around (x, z) with that state (a wall cap: nothing to stand on). */
    private static void l0Cover(int x, int z, int r, BlockState state) {
        // Sets y -60 in each column of a (2r + 1)² square, e.g. 23 × 23 for r 11, with flag 3.
        // Callers put air back in finally.
        for (int dx = -r; dx <= r; dx++) for (int dz = -r; dz <= r; dz++) l0Overworld().m_7731_(new BlockPos(x + dx, -60, z + dz), state, 3);
    }

    @Test
    void enterPutsThePlayerInAPreparedRoomOfLevel0() {
        ServerPlayer p = Game.reset();
        // Teleporting first makes (150.5, -60, 150.5) the recorded origin.
        String out = Game.printed("tp 150.5 -60 150.5", "/backrooms enter");
        assertTrue(out.contains("Sound: backrooms:player.noclip"), out);
        assertEquals("backrooms:level0", l0Dim());
        BlockPos feet = p.m_20183_();
        // The player must stand on carpet with air at the feet and head, under acoustic ceiling at
        // ROOF_TOP.
        assertTrue(l0Level0().m_8055_(feet.m_7495_()).m_60734_().toString().contains("carpet"));
        assertTrue(l0Level0().m_8055_(feet).m_60795_() && l0Level0().m_8055_(feet.m_7494_()).m_60795_());
        assertTrue(l0Level0().m_8055_(new BlockPos(feet.m_123341_(), LevelLayout.ROOF_TOP, feet.m_123343_())).m_60713_(l0Block("acoustic_ceiling")));
        CompoundTag origin = p.getPersistentData().m_128469_("backrooms_origin");
        assertEquals("minecraft:overworld", origin.m_128461_("dimension"));
        assertEquals(150.5, origin.m_128459_("x"));
        assertEquals(-60.0, origin.m_128459_("y"));
        // A second enter is refused, and the player stays where they are.
        assertTrue(Game.printed("/backrooms enter").contains("Already inside, or Level 0 unavailable."));
        assertEquals("backrooms:level0", l0Dim());
    }

    @Test
    void survivalPlayersNoclipFromWallsAndFallsUntilTheCooldown() {
        double chance = BetaConfig.FALL_CHANCE.get();
        try {
            Game.reset();
            // Buried at y -62, the player stays in the overworld for SUFFOCATION_TICKS − 1 ticks
            // and is taken on the next tick.
            Game.verbs("tp 150.5 -62 150.5", "tick " + (BetaConfig.SUFFOCATION_TICKS.get() - 1));
            assertEquals("minecraft:overworld", l0Dim(), "not before suffocationTicks");
            Game.verbs("tick");
            assertEquals("backrooms:level0", l0Dim());

            BetaConfig.FALL_CHANCE.set(1.0);
            ServerPlayer p = Game.reset();
            // With FALL_CHANCE 1.0 the fall does no damage, and the player arrives in Level 0 on
            // the following tick.
            Game.verbs("tick 20", "hurt fall 4");
            assertEquals(p.m_21233_(), p.m_21223_(), "the fall's damage is cancelled");
            Game.verbs("tick");
            assertEquals("backrooms:level0", l0Dim());

            // Right after an exit, neither a fall (which now hurts) nor 40 ticks in a wall takes
            // the player back, because of the entry cooldown.
            Game.verbs("/backrooms exit", "tick 20", "hurt fall 4", "tick", "tp 150.5 -62 150.5", "tick 40");
            assertEquals("minecraft:overworld", l0Dim(), "entryCooldownTicks after leaving");
            assertTrue(p.m_21223_() < p.m_21233_());
        } finally {
            BetaConfig.FALL_CHANCE.set(chance);
        }
    }

    @Test
    void noclipTakesOnlyAnEligibleSurvivalPlayerFromTheOverworld() {
        // fallRoll succeeds only when the roll is below the chance: 0.049 < 0.05 passes, 0.05
        // fails, and a chance of 0 fails even a roll of 0.
        assertTrue(ServerHooks.fallRoll(0.05, 0.049F));
        assertFalse(ServerHooks.fallRoll(0.05, 0.05F));
        assertFalse(ServerHooks.fallRoll(0.0, 0.0F));
        double chance = BetaConfig.FALL_CHANCE.get();
        try {
            for (String mode : List.of("creative", "spectator")) {
                Game.reset();
                Game.verbs("gamemode " + mode, "tp 150.5 -62 150.5", "tick 40");
                assertEquals("minecraft:overworld", l0Dim(), mode);
            }
            // A chance of 0 leaves the player in the overworld and lets the fall hurt.
            BetaConfig.FALL_CHANCE.set(0.0);
            ServerPlayer p = Game.reset();
            Game.verbs("tick 20", "hurt fall 4", "tick");
            assertEquals("minecraft:overworld", l0Dim(), "the roll failed");
            assertTrue(p.m_21223_() < p.m_21233_());
            BetaConfig.FALL_CHANCE.set(1.0);
            Game.verbs("/backrooms enter", "tick 20");
            float health = p.m_21223_();
            Game.verbs("hurt fall 4", "tick");
            assertEquals("backrooms:level0", l0Dim(), "already inside");
            // Inside Level 0 the fall is not cancelled and costs exactly 4 health.
            assertEquals(health - 4, p.m_21223_(), "the fall hurts inside");
        } finally {
            BetaConfig.FALL_CHANCE.set(chance);
        }
    }

    @Test
    void exitGoesBackToTheOriginOrSaysThereIsNoSafeSpot() {
        Game.reset();
        Game.verbs("tp 120.5 -60 130.5", "/backrooms enter", "/backrooms exit");
        assertEquals("minecraft:overworld", l0Dim());
        // The exit returns to the origin block (120, -60, 130).
        assertEquals(new BlockPos(120, -60, 130), Game.player().m_20183_());

        Game.reset();
        // With wall caps out to distance 11 all around, the exit reports no safe spot and leaves
        // the player in Level 0.
        l0Cover(180, 180, 11, l0Block("wood_wall_cap").m_49966_());
        try {
            String out = Game.printed("tp 180.5 -62 180.5", "/backrooms enter", "/backrooms exit");
            assertTrue(out.contains("No safe return point found. Ask an operator to help."), out);
            assertEquals("backrooms:level0", l0Dim());
        } finally {
            l0Cover(180, 180, 11, Blocks.f_50016_.m_49966_());
        }
    }

    @Test
    void exitSearchesTheNearestSafeColumnWithin12Blocks() {
        Game.reset();
        Game.verbs("tp 160.5 -62 160.5", "/backrooms enter", "/backrooms exit");
        // An origin buried at y -62 returns the player to the top of that column, y -60.
        assertEquals(new BlockPos(160, -60, 160), Game.player().m_20183_(), "the origin is in the ground: the top of its column");

        Game.reset();
        l0Cover(170, 170, 10, l0Block("wood_wall_cap").m_49966_());
        try {
            Game.verbs("tp 170.5 -62 170.5", "/backrooms enter", "/backrooms exit");
            BlockPos at = Game.player().m_20183_();
            assertEquals("minecraft:overworld", l0Dim());
            // With caps out to distance 10, the nearest safe column is at distance 11, measured as
            // the larger of |dx| and |dz|.
            assertEquals(11, Math.max(Math.abs(at.m_123341_() - 170), Math.abs(at.m_123343_() - 170)));
            assertEquals(-60, at.m_123342_());
        } finally {
            l0Cover(170, 170, 10, Blocks.f_50016_.m_49966_());
        }
    }

    @Test
    void levelCommandsAndLevelDoors() {
        Game.reset();
        // Level 1 is refused and the player stays in the overworld; /backrooms level0 enters with
        // the noclip sound.
        assertTrue(Game.printed("/backrooms level1").contains("Level 1 is WIP"));
        assertEquals("minecraft:overworld", l0Dim());
        String out = Game.printed("/backrooms level0");
        assertTrue(out.contains("Sound: backrooms:player.noclip"), out);
        assertEquals("backrooms:level0", l0Dim());
        BlockPos at = Game.player().m_20183_();
        Game.verbs("/backrooms level0");
        assertEquals(at, Game.player().m_20183_(), "already in Level 0: stays");

        RoomPlan room = l0Room(RoomPlan::hasLevelDoor);
        // Finds the first LEVEL_DOOR cell at y 64. break leaves the inner loop, and door != null
        // stops the outer one.
        BlockPos door = null;
        for (int x = 0; x < room.width && door == null; x++) for (int z = 0; z < room.depth; z++)
            if (room.cell(x, z) == RoomPlan.LEVEL_DOOR) { door = new BlockPos(room.minX() + x, 64, room.minZ() + z); break; }
        l0Load(door);
        assertTrue(l0Level0().m_8055_(door).m_60713_(l0Block("level_door")));
        Game.verbs("scroll 1"); // an empty hand: the camera would take the click
        // Using a level door inside the Backrooms reports that Level 1 is not available and keeps
        // the player in Level 0.
        assertTrue(Game.printed("use " + door.m_123341_() + " 64 " + door.m_123343_()).contains("Level 1 is WIP and unavailable for now."));
        assertEquals("backrooms:level0", l0Dim());

        Game.reset();
        // The same door placed in the overworld only reports that it works inside the Backrooms;
        // finally turns it back into air.
        Game.verbs("set 110 -60 110 backrooms:level_door");
        try {
            assertTrue(Game.printed("use 110 -60 110").contains("This door only works inside the Backrooms."));
        } finally {
            Game.verbs("set 110 -60 110 minecraft:air");
        }
    }

    @Test
    void chunksAreDecoratedFromTheirRoomPlanTwoATick() {
        Game.reset();
        // 40 ticks let the starting room's own decoration finish first.
        Game.verbs("/backrooms enter", "tick 40");
        // Choosing a room with no pits or blackout, with both spawn candidates and with no chunk
        // decorated yet makes every check below apply.
        RoomPlan plan = l0Room(r -> !r.hasPitfalls() && !r.blackout() && AlmondWaterSpawns.candidate(l0Level0().m_7328_(), r) != null
                && SupplyCrateSpawns.candidate(l0Level0().m_7328_(), r) != null && l0Fresh(r));
        LayoutData data = LayoutData.get(l0Level0());
        List<ChunkPos> chunks = l0Chunks(plan);
        for (ChunkPos c : chunks) l0Level0().m_6325_(c.f_45578_, c.f_45579_);
        // Loading the chunks only queues them; none is decorated on load.
        assertFalse(data.contains(chunks.get(0).m_45588_()), "queued, not yet decorated");
        Game.verbs("tick");
        assertEquals(2, chunks.stream().filter(c -> data.contains(c.m_45588_())).count(), "two a tick");
        // At two chunks a tick, chunks.size() more ticks are enough to finish the room.
        Game.verbs("tick " + chunks.size());

        ServerLevel l = l0Level0();
        int lamps = 0;
        for (int x = 0; x < plan.width; x++) for (int z = 0; z < plan.depth; z++) {
            int wx = plan.minX() + x, wz = plan.minZ() + z, floor = plan.floor(x, z), ceiling = plan.ceiling(x, z);
            String at = wx + "," + wz;
            assertTrue(l.m_8055_(new BlockPos(wx, floor, wz)).m_60713_(l0Block(plan.damp(x, z) ? "damp_carpet" : "mustard_carpet")), at);
            // Concrete at y 61 is required unless the floor itself is at 61.
            assertTrue(l.m_8055_(new BlockPos(wx, 61, wz)).m_60713_(l0Block("utility_concrete")) || floor == 61, at);
            assertTrue(l.m_8055_(new BlockPos(wx, LevelLayout.ROOF_TOP, wz)).m_60713_(l0Block("acoustic_ceiling")), at);
            if (plan.cell(x, z) == RoomPlan.WALL) {
                assertTrue(l.m_8055_(new BlockPos(wx, floor + 1, wz)).m_60713_(l0Block(plan.type.wallpaper() + "_baseboard")), at);
                // A wall column holds its baseboard at floor + 1 and, at floor + 2, the wallpaper
                // or its _worn variant where tornWallpaper is non-zero.
                String paper = plan.type.wallpaper() + (plan.tornWallpaper(x, z, floor + 2) == 0 ? "" : "_worn");
                assertTrue(l.m_8055_(new BlockPos(wx, floor + 2, wz)).m_60713_(l0Block(paper)), "wallpaper or a torn patch: " + at);
            }
            boolean nearWriting = false;
            // Open cells inside the 3×3 around any writing are skipped for the air check.
            for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) nearWriting |= plan.writing(x + dx, z + dz) != null;
            if (plan.cell(x, z) == RoomPlan.OPEN && !nearWriting)
                assertTrue(l.m_8055_(new BlockPos(wx, ceiling - 1, wz)).m_60795_(), "air up to the ceiling: " + at);
            if (plan.lamp(x, z)) {
                lamps++;
                // Lamp precedence: off beats flickering, which beats on.
                String lamp = plan.lampOff(x, z) ? "fluorescent_off" : plan.flickeringLamp(x, z) ? "fluorescent_flickering" : "fluorescent_on";
                assertTrue(l.m_8055_(new BlockPos(wx, ceiling, wz)).m_60713_(l0Block(lamp)), at);
            }
        }
        assertTrue(lamps > 0);
        BlockPos bottle = AlmondWaterSpawns.candidate(l.m_7328_(), plan);
        assertTrue(l.m_8055_(bottle).m_60713_((Block) Content.ALMOND_WATER_BLOCK.get()));
        BlockPos crate = SupplyCrateSpawns.candidate(l.m_7328_(), plan).pos();
        assertTrue(l.m_8055_(crate).m_60713_(l0Block("supply_crate")));
        // The crate must already hold items from its loot table.
        assertFalse(((SupplyCrateBlockEntity) l.m_7702_(crate)).m_7983_(), "filled from its loot table");
    }

    @Test
    void aDecoratedChunkIsNeverDecoratedAgain() {
        Game.reset();
        Game.verbs("/backrooms enter");
        RoomPlan plan = l0Room(r -> AlmondWaterSpawns.candidate(l0Level0().m_7328_(), r) != null && l0Fresh(r));
        BlockPos bottle = AlmondWaterSpawns.candidate(l0Level0().m_7328_(), plan);
        l0Load(bottle);
        assertTrue(Game.printed("break " + bottle.m_123341_() + " " + bottle.m_123342_() + " " + bottle.m_123343_()).contains("Broke"));
        var chunk = l0Level0().m_6325_(bottle.m_123341_() >> 4, bottle.m_123343_() >> 4);
        // Calling decorate directly and posting a chunk Load event must both leave the broken
        // bottle's spot empty, because the chunk is already recorded as decorated.
        LevelLayout.decorate(l0Level0(), chunk);
        MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, false));
        Game.verbs("tick 40");
        assertTrue(l0Level0().m_8055_(bottle).m_60795_(), "no second bottle");
    }

    @Test
    void aBrokenBottleOrCrateDropsWhatIsPickedUp() {
        Game.reset();
        RoomPlan plan = l0Room(r -> AlmondWaterSpawns.candidate(l0Level0().m_7328_(), r) != null && SupplyCrateSpawns.candidate(l0Level0().m_7328_(), r) != null);
        BlockPos bottle = AlmondWaterSpawns.candidate(l0Level0().m_7328_(), plan), crate = SupplyCrateSpawns.candidate(l0Level0().m_7328_(), plan).pos();
        l0Load(bottle);
        l0Load(crate);
        String at = bottle.m_123341_() + " " + bottle.m_123342_() + " " + bottle.m_123343_();
        // The break at first leaves slot 2 empty; the pickup only happens after the further 10
        // ticks.
        Game.verbs("tp " + at + " backrooms:level0", "break " + at, "tick 5");
        assertTrue(Game.player().m_150109_().m_8020_(2).m_41619_(), "not before the pickup delay");
        Game.verbs("tick 10");
        assertTrue(Game.printed("look").contains("2: 1 backrooms:almond_water]"));
        Game.verbs("hold backrooms:almond_water", "use");
        assertTrue(Game.player().m_150109_().m_8020_(2).m_150930_(Items.f_42590_), "drunk");
        List<String> contents = new ArrayList<>();
        var box = (SupplyCrateBlockEntity) l0Level0().m_7702_(crate);
        // Records the crate's stacks as text before breaking it, so each can be searched for in
        // the look output.
        for (int i = 0; i < box.m_6643_(); i++) if (!box.m_8020_(i).m_41619_()) contents.add(box.m_8020_(i).toString());
        at = crate.m_123341_() + " " + crate.m_123342_() + " " + crate.m_123343_();
        Game.verbs("break " + at, "tp " + at, "tick 15");
        String look = Game.printed("look");
        assertTrue(look.contains("1 backrooms:supply_crate"), look);
        for (String stack : contents) assertTrue(look.contains(stack), stack + " in " + look);
    }

    @Test
    void aSurvivalPlayerFallingInAPitDies() {
        Game.reset();
        Game.verbs("/backrooms enter");
        // Taken at y 40 over the first pit cell of the first room with pitfalls.
        BlockPos pit = l0Pit();
        ServerPlayer p = Game.player();
        String out = Game.printed("tp " + (pit.m_123341_() + .5) + " 40 " + (pit.m_123343_() + .5), "tick");
        assertTrue(out.contains("You died!"), out);
        assertTrue(p.m_21224_());
    }

    private static BlockPos l0Pit() {
        RoomPlan plan = l0Room(RoomPlan::hasPitfalls);
        for (int x = 0; x < plan.width; x++) for (int z = 0; z < plan.depth; z++)
            if (plan.pit(x, z)) return new BlockPos(plan.minX() + x, 40, plan.minZ() + z);
        throw new AssertionError();
    }

    /**
     * Survival players die only below y 50 and only over the shaft: y 50 survives, creative
     * survives, and two blocks beside the shaft survives.
     */
    @Test
    void onlySurvivalPlayersBelowY50InAPitDie() {
        Game.reset();
        Game.verbs("/backrooms enter");
        BlockPos pit = l0Pit();
        ServerPlayer p = Game.player();
        Game.verbs("tp " + (pit.m_123341_() + .5) + " 50 " + (pit.m_123343_() + .5), "tick");
        assertTrue(p.m_6084_(), "at y 50");
        Game.verbs("gamemode creative", "tp " + (pit.m_123341_() + .5) + " 40 " + (pit.m_123343_() + .5), "tick");
        assertTrue(p.m_6084_(), "creative");
        Game.verbs("gamemode survival", "tp " + (pit.m_123341_() - 1.5) + " 40 " + (pit.m_123343_() + .5), "tick");
        assertTrue(p.m_6084_(), "beside the shaft");
    }

    @Test
    void developerCommandsForOperatorsWhenEnabled() throws Exception {
        boolean tools = BetaConfig.DEVELOPER_TOOLS.get();
        ServerPlayer p = Game.reset();
        try {
            BetaConfig.DEVELOPER_TOOLS.set(false);
            // With the tools disabled, the developer subcommands do not exist at all.
            assertTrue(Game.printed("/backrooms status").contains("Unknown or incomplete command"));
            BetaConfig.DEVELOPER_TOOLS.set(true);
            // Enabled but at permission 0, they are still hidden; at 4 they run.
            p.setPermissionLevel(0);
            assertTrue(Game.printed("/backrooms room").contains("Unknown or incomplete command"));
            p.setPermissionLevel(4);
            assertTrue(Game.printed("/backrooms status").contains("Backrooms beta 0.1.0-beta.5.2 | Level 0 loaded: true"));
            assertTrue(Game.printed("/backrooms room").contains("Outside Level 0."));
            // Suggestions for "backrooms visit " must cover every RoomPlan.Type id.
            assertTrue(Game.host().server().commands().m_82094_().suggest("backrooms visit ", new CommandSourceStack(Game.host().server(), p, 4))
                    .containsAll(Arrays.stream(RoomPlan.Type.values()).map(t -> t.id).toList()));
            assertTrue(Game.printed("tab /backrooms visit pit").contains("pitfall_grid"));
            assertTrue(Game.printed("/backrooms visit nope").contains("Unknown room type; use tab completion."));
            Game.verbs("/backrooms enter");
            String out = Game.printed("/backrooms visit pitfall_grid", "/backrooms room", "/backrooms rare");
            RoomPlan here = RoomPlan.at(l0Level0().m_7328_(), Game.player().m_146903_(), Game.player().m_146907_());
            assertEquals(RoomPlan.Type.PITFALL_GRID, here.type);
            assertTrue(out.contains(here.type.label + " | ") && out.contains("wallpaper | 32x32 blueprint | Pitfall grid"), out);
            assertTrue(out.contains("Sound: backrooms:ambient.backrooms.rare"), out);
            // A room one tile over is found too, not only those an even number of tiles away.
            int x0 = Game.player().m_146903_(), z0 = Game.player().m_146907_();
            // Tiles are 32 blocks wide, so floorDiv by 32 gives the player's tile, and + 1 is the
            // tile next to it along x.
            RoomPlan next = RoomPlan.tile(l0Level0().m_7328_(), Math.floorDiv(x0, 32) + 1, Math.floorDiv(z0, 32));
            Game.verbs("/backrooms visit " + next.type.id);
            RoomPlan there = RoomPlan.at(l0Level0().m_7328_(), Game.player().m_146903_(), Game.player().m_146907_());
            assertEquals(next.type, there.type);
            // The visit must land in a room of that type no farther away than that neighbouring
            // tile's centre.
            assertTrue(Math.hypot(there.centerX() - x0, there.centerZ() - z0) <= Math.hypot(next.centerX() - x0, next.centerZ() - z0), there.type.id);
        } finally {
            // Restores operator level 4, which reset does not change, and the original tools
            // setting.
            p.setPermissionLevel(4);
            BetaConfig.DEVELOPER_TOOLS.set(tools);
        }
    }

    @Test
    void rareAmbienceRollsEachIntervalThenWaitsItsCooldown() {
        double chance = BetaConfig.RARE_CHANCE.get();
        int interval = BetaConfig.RARE_INTERVAL.get(), cooldown = BetaConfig.RARE_COOLDOWN.get();
        try {
            // Chance 1, interval 20 and cooldown 100 make the timing exact.
            BetaConfig.RARE_CHANCE.set(1.0);
            BetaConfig.RARE_INTERVAL.set(20);
            BetaConfig.RARE_COOLDOWN.set(100);
            Game.reset();
            Game.verbs("/backrooms enter");
            String rare = "ambient.backrooms.rare";
            // Nothing plays in the first 380 ticks; exactly one sound plays in the next 40. split
            // with -1 keeps trailing pieces, so length − 1 counts the occurrences.
            assertFalse(Game.printed("tick 380").contains(rare), "not in the first 400 ticks");
            assertEquals(1, Game.printed("tick 40").split(rare, -1).length - 1);
            // The next 60 ticks are silent because of the 100-tick cooldown; the 60 after that
            // play again.
            assertFalse(Game.printed("tick 60").contains(rare), "cooldown");
            assertTrue(Game.printed("tick 60").contains(rare));
            BetaConfig.RARE_CHANCE.set(0.0);
            assertFalse(Game.printed("tick 200").contains(rare), "the roll fails");
        } finally {
            BetaConfig.RARE_CHANCE.set(chance);
            BetaConfig.RARE_INTERVAL.set(interval);
            BetaConfig.RARE_COOLDOWN.set(cooldown);
        }
    }

    @Test
    void theBackroomsAreProtected() {
        Game.reset();
        Game.verbs("/backrooms enter");
        BlockPos floor = Game.player().m_20183_().m_7495_();
        // Level 0's floor cannot be broken, but a supply crate can.
        assertTrue(Game.printed("break " + floor.m_123341_() + " " + floor.m_123342_() + " " + floor.m_123343_()).contains("The block stays"));
        assertFalse(l0Level0().m_8055_(floor).m_60795_());
        RoomPlan plan = l0Room(r -> SupplyCrateSpawns.candidate(l0Level0().m_7328_(), r) != null);
        BlockPos crate = SupplyCrateSpawns.candidate(l0Level0().m_7328_(), plan).pos();
        l0Load(crate);
        assertTrue(l0Level0().m_8055_(crate).m_60713_(l0Block("supply_crate")));
        assertTrue(Game.printed("break " + crate.m_123341_() + " " + crate.m_123342_() + " " + crate.m_123343_()).contains("Broke"));

        // A piston by a redstone block, TNT 3 blocks away and a creeper beside the player, as the host runs them:
        // each changes the overworld (far from the spawn) and nothing in Level 0; TNT and creeper hurt in both.
        List<Event.Result> griefs = new ArrayList<>(); // what the mod answers each creeper that asks whether it may break blocks
        // The listener is registered on the global bus and records each creeper's griefing answer
        // for the final check.
        MinecraftForge.EVENT_BUS.register(new Object() {
            @SubscribeEvent public void grief(EntityMobGriefingEvent e) { griefs.add(e.getResult()); }
        });
        // Runs once in the overworld, then once in Level 0.
        for (boolean inside : new boolean[] {false, true}) {
            BlockPos at = l0Stand(inside, -300);
            Level level = Game.player().m_9236_();
            // A south-facing piston at +2 z, stone at +3 z and a redstone block at (+1, +2). If
            // the stone is pushed, it ends up at +4 z.
            List<BlockPos> piston = List.of(at.m_7918_(0, 0, 2), at.m_7918_(0, 0, 3), at.m_7918_(1, 0, 2), at.m_7918_(0, 0, 4));
            List<BlockState> was = piston.stream().map(level::m_8055_).toList();
            Game.verbs("set " + l0Xyz(piston.get(0)) + " minecraft:piston[facing=south]", "set " + l0Xyz(piston.get(1)) + " minecraft:stone",
                    "set " + l0Xyz(piston.get(2)) + " minecraft:redstone_block");
            assertEquals(!inside, level.m_8055_(piston.get(3)).m_60713_(Blocks.STONE), "pushed");
            // Puts back all four recorded states so the next run starts the same.
            for (int i = 0; i < 4; i++) level.m_7731_(piston.get(i), was.get(i), 3);
            for (String mob : List.of("minecraft:tnt -3 80 -330", "minecraft:creeper 1 30 -360")) {
                // Each entry holds the id, the x offset from the player, the ticks to wait, and
                // the x passed to l0Stand.
                String[] m = mob.split(" ");
                at = l0Stand(inside, Integer.parseInt(m[3]));
                ServerPlayer p = Game.player();
                List<BlockState> around = l0Around(level, at);
                Game.verbs("summon " + m[0] + " " + (at.m_123341_() + Integer.parseInt(m[1]) + .5) + " " + at.m_123342_() + " " + (at.m_123343_() + .5), "tick " + m[2]);
                // The 11×9×11 block area around the player stays unchanged only inside Level 0;
                // both mobs hurt the player in either place.
                assertEquals(inside, around.equals(l0Around(level, at)), mob);
                assertTrue(p.m_21223_() < p.m_21233_(), mob);
            }
        }
        // Only the creepers ask. The overworld creeper gets DEFAULT and the Level 0 creeper gets
        // DENY.
        assertEquals(List.of(Event.Result.DEFAULT, Event.Result.DENY), griefs);
    }

    /** Stands in the room that /backrooms enter leads to, or in the overworld at that x. */
    private static BlockPos l0Stand(boolean inside, int x) {
        // Inside, x is ignored. Outside, the player stands at (x + .5, -60, -299.5).
        Game.reset();
        Game.verbs(inside ? "/backrooms enter" : "tp " + (x + .5) + " -60 -299.5");
        return Game.player().m_20183_();
    }

    private static String l0Xyz(BlockPos pos) { return pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_(); }

    private static List<BlockState> l0Around(Level level, BlockPos c) {
        List<BlockState> states = new ArrayList<>();
        // Collects the 11×9×11 = 1089 states in a fixed order, so two lists compare position by
        // position.
        for (BlockPos pos : BlockPos.m_121940_(c.m_7918_(-5, -4, -5), c.m_7918_(5, 4, 5))) states.add(level.m_8055_(pos));
        return states;
    }
}
