/*
 * Moves players between ordinary dimensions and the backrooms levels and runs the per-tick rules
 * inside Level 0. The damage handler and the player tick decide when a player qualifies for entry:
 * the damage handler zeroes the qualifying hit and queues the UUID in PENDING, and the next player
 * tick dequeues it and calls enter. enter, exit, changeLevel, advanceLevel and visitRoom all move
 * the player, then write game-time deadlines into the player's persistent data under the string
 * keys below. Later ticks and handlers compare those deadlines against clock to gate re-entry,
 * damage protection, bacteria spawns and rare ambience. The command tree at the end exposes the
 * same methods to players and to developers.
 */
package dev.calvonix.backrooms;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class ServerHooks {
    public static final boolean LEVEL1_ENABLED = false;

    public static final ResourceKey<Level> LEVEL0 =
        ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("backrooms", "level0"));
    public static final ResourceKey<Level> LEVEL1 =
        ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("backrooms", "level1"));

    /**
     * UUIDs flagged by the damage handler for entry on their next player tick. Being in this set
     * makes eligible fail, so a player cannot be queued twice. Logout and server stop clear
     * entries so none outlive the session.
     */
    private static final Set<UUID> PENDING = new HashSet<>();
    /**
     * Keys into the player's persistent data. ORIGIN holds a compound with the pre-entry dimension
     * and coordinates, WALL holds an int tick counter, and the rest hold absolute game times from
     * clock.
     */
    private static final String ORIGIN = "backrooms_origin";
    private static final String NEXT = "backrooms_next_entry";
    private static final String ENTERED = "backrooms_entered";
    private static final String WALL = "backrooms_wall_ticks";
    private static final String PROTECT = "backrooms_protect_until";
    private static final String RARE = "backrooms_next_rare";
    private static final String SPAWN = "backrooms_next_spawn";

    public static boolean isLevel0(final Level l) {
        return l.m_46472_().equals(LEVEL0);
    }

    public static boolean isBackrooms(final Level l) {
        final ResourceLocation id = l.m_46472_().m_135782_();
        // The namespace must be "backrooms" and the whole path must be "level" plus one or more
        // digits, so "level0" and "level12" match but "level" and "level1a" do not; advanceLevel
        // relies on this when it parses the digits.
        return id.m_135827_().equals("backrooms") && id.m_135815_().matches("level[0-9]+");
    }

    public static boolean fallRoll(final double chance, final float roll) {
        // Strict comparison: with chance 0.25 a roll of 0.1 passes and a roll of 0.25 fails, so a
        // chance of 0 never passes.
        return roll < chance;
    }

    private static long clock(final ServerPlayer player) {
        // Every timestamp comes from the same server-wide level's m_46467_ value, not the player's
        // current level, so deadlines stored in one dimension stay comparable after moving to
        // another.
        return player.f_8924_.m_129783_().m_46467_();
    }

    private static boolean eligible(final ServerPlayer p) {
        // All conditions must hold: m_6084_, the current dimension equals Level.f_46428_, neither
        // m_7500_ nor m_5833_, not already queued, the NEXT cooldown has passed, and LEVEL0 exists
        // on this server.
        return p.m_6084_()
            && p.m_9236_().m_46472_().equals(Level.f_46428_)
            && !p.m_7500_()
            && !p.m_5833_()
            && !PENDING.contains(p.m_20148_())
            && clock(p) >= p.getPersistentData().m_128454_(NEXT)
            && p.f_8924_.m_129880_(LEVEL0) != null;
    }

    @SubscribeEvent
    public static void damage(final LivingDamageEvent e) {
        // Non-players and hits of zero or less are ignored, so a hit already zeroed cannot queue
        // the player.
        if (!(e.getEntity() instanceof ServerPlayer p) || e.getAmount() <= 0.0F) return;
        if (e.getSource().m_276093_(DamageTypes.f_268612_)) {
            // Within the PROTECT window set on each arrival, f_268612_ damage is cancelled
            // outright, before any entry check.
            if (clock(p) < p.getPersistentData().m_128454_(PROTECT)) {
                e.setAmount(0.0F); return;
            }
            // The tick counter increments before reaching the threshold, so damage arriving when
            // it is one short also qualifies: with SUFFOCATION_TICKS 40, a count of 39 zeroes the
            // hit and queues the player instead of letting it land.
            if (eligible(p)
                && p.getPersistentData().m_128451_(WALL)
                    >= BetaConfig.SUFFOCATION_TICKS.get() - 1) {
                e.setAmount(0.0F);
                PENDING.add(p.m_20148_());
                return;
            }
        }
        // A qualifying f_268671_ hit is cancelled and queued only when fallRoll passes against
        // FALL_CHANCE; a failed roll leaves the damage untouched.
        if (e.getSource().m_276093_(DamageTypes.f_268671_)
            && eligible(p)
            && fallRoll(BetaConfig.FALL_CHANCE.get(), p.m_217043_().m_188501_())) {
            e.setAmount(0.0F);
            PENDING.add(p.m_20148_());
        }
    }

    @SubscribeEvent
    public static void chunkLoaded(final ChunkEvent.Load e) {
        // Only full LevelChunk instances of Level 0 on the server side are queued for layout work;
        // LevelLayout.tick in serverTick consumes that queue.
        if (e.getLevel() instanceof ServerLevel l
            && e.getChunk() instanceof LevelChunk chunk
            && isLevel0(l)) {
            LevelLayout.enqueue(chunk);
        }
    }

    @SubscribeEvent
    public static void serverTick(final TickEvent.ServerTickEvent e) {
        // Runs once per server tick, in the END phase, and skips work when Level 0 is not loaded.
        if (e.phase != TickEvent.Phase.END) return;
        final MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        final ServerLevel level = server.m_129880_(LEVEL0);
        if (level != null) LevelLayout.tick(level);
        server.m_129880_(LEVEL1);
    }

    @SubscribeEvent
    public static void playerTick(final TickEvent.PlayerTickEvent e) {
        // Only the END phase of server-side players is handled, so each player is processed once
        // per tick.
        if (e.phase != TickEvent.Phase.END || !(e.player instanceof ServerPlayer p)) return;
        final CompoundTag data = p.getPersistentData();
        final long now = clock(p);
        // Any player found in LEVEL1 is sent through changeLevel with parking false, which targets
        // LEVEL0, before any other rule runs.
        if (p.m_9236_().m_46472_().equals(LEVEL1)) {
            changeLevel(p, false);
            return;
        }
        // remove returns true only if the UUID was queued, so a queued entry is consumed exactly
        // once here.
        if (PENDING.remove(p.m_20148_())) {
            enter(p); return;
        }
        // The WALL counter grows only on consecutive ticks where the player is eligible and
        // m_5830_ is true; any other tick resets it to zero. Reaching SUFFOCATION_TICKS resets it
        // and calls enter.
        if (eligible(p) && p.m_5830_()) {
            final int count = data.m_128451_(WALL) + 1;
            data.m_128405_(WALL, count);
            if (count >= BetaConfig.SUFFOCATION_TICKS.get()) {
                data.m_128405_(WALL, 0);
                enter(p);
                return;
            }
        } else {
            data.m_128405_(WALL, 0);
        }
        // Everything below applies only to players in Level 0 who pass m_6084_ and are not
        // m_5833_.
        if (!isLevel0(p.m_9236_()) || !p.m_6084_() || p.m_5833_()) return;
        // Below y 50, a non-m_7500_ player standing over a pit cell of the local room plan gets
        // m_6469_ with Float.MAX_VALUE. Chunks marked legacy in LayoutData are skipped, and the
        // plan is indexed by offsets from plan.minX and plan.minZ.
        if (!p.m_7500_() && p.m_20186_() < 50) {
            final RoomPlan plan = RoomPlan.at(p.m_284548_().m_7328_(),
                p.m_146903_(), p.m_146907_());
            if (!LayoutData.get(p.m_284548_()).isLegacy(p.m_146902_().m_45588_())
                && plan.pit(p.m_146903_() - plan.minX(), p.m_146907_() - plan.minZ())) {
                p.m_6469_(p.m_269291_().m_269341_(), Float.MAX_VALUE);
                return;
            }
        }

        // The spawn check needs SPAWN_GRACE elapsed since ENTERED and the SPAWN deadline reached.
        // SPAWN is pushed forward before rolling, so a failed roll or peaceful difficulty still
        // waits a full interval: at now 5000 with interval 200, the next try is at 5200.
        if (now - data.m_128454_(ENTERED) >= BetaConfig.SPAWN_GRACE.get()
            && BetaConfig.NATURAL_BACTERIA.get()
            && !p.m_7500_()
            && now >= data.m_128454_(SPAWN)) {
            data.m_128356_(SPAWN, now + BetaConfig.SPAWN_INTERVAL.get());
            if (p.m_9236_().m_46791_() != Difficulty.PEACEFUL
                && bacteriaSpawnRoll(p.m_217043_().m_188501_())) {
                spawnNear(p);
            }
        }
        // Rare ambience is tried only on ticks where f_19797_ is a multiple of RARE_INTERVAL,
        // after the RARE deadline, and when the random roll is under RARE_CHANCE. A success pushes
        // RARE forward by RARE_COOLDOWN.
        if (p.f_19797_ % BetaConfig.RARE_INTERVAL.get() == 0
            && now >= data.m_128454_(RARE)
            && p.m_217043_().m_188501_() < BetaConfig.RARE_CHANCE.get()) {
            p.m_6330_(Content.sound("ambient.backrooms.rare"), SoundSource.AMBIENT, 0.55F, 1.0F);
            data.m_128356_(RARE, now + BetaConfig.RARE_COOLDOWN.get());
        }
    }

    public static boolean enter(final ServerPlayer p) {
        final ServerLevel target = p.f_8924_.m_129880_(LEVEL0);
        // Fails without side effects if LEVEL0 is missing or the player is already in any
        // backrooms level, so the origin is never overwritten with a backrooms position.
        if (target == null || isBackrooms(p.m_9236_())) return false;
        final CompoundTag data = p.getPersistentData();
        final CompoundTag origin = new CompoundTag();
        origin.m_128359_("dimension", p.m_9236_().m_46472_().m_135782_().toString());
        origin.m_128347_("x", p.m_20185_());
        origin.m_128347_("y", p.m_20186_());
        origin.m_128347_("z", p.m_20189_());
        // The origin is stored before the move, so exit can return the player to the exact
        // pre-entry dimension and coordinates.
        data.m_128365_(ORIGIN, origin);
        // Spread entry points of different players apart by their UUID.
        final int offset = Math.floorMod(p.m_20148_().hashCode(), 64) * 32;
        final BlockPos pos = LevelLayout.prepareEntry(target, 6 + offset, 6);
        p.m_8999_(target, pos.m_123341_() + .5, pos.m_123342_(), pos.m_123343_() + .5,
            p.m_146908_(), 0.0F);
        p.f_19789_ = 0.0F;
        p.m_20334_(0.0, 0.0, 0.0);
        // Deadlines all start from the same now: at 1000 with a 60-tick protect window, PROTECT is
        // 1060 and RARE is 1400. NEXT gates re-entry through eligible, and SPAWN delays the first
        // bacteria attempt.
        final long now = clock(p);
        data.m_128356_(ENTERED, now);
        data.m_128356_(NEXT, now + BetaConfig.ENTRY_COOLDOWN.get());
        data.m_128356_(PROTECT, now + 60);
        data.m_128356_(SPAWN, now + BetaConfig.SPAWN_GRACE.get());
        data.m_128356_(RARE, now + 400);
        p.m_6330_(Content.sound("player.noclip"), SoundSource.PLAYERS, 0.8F, 1.0F);
        return true;
    }

    public static boolean exit(final ServerPlayer p) {
        // Returns false for any player outside the backrooms levels, so exit never moves a player
        // who is already out.
        if (!isBackrooms(p.m_9236_())) return false;
        final CompoundTag data = p.getPersistentData();
        final CompoundTag origin = data.m_128469_(ORIGIN);
        // The destination defaults to the server's m_129783_ level. The stored dimension replaces
        // it only if it parses, exists on this server and is not itself a backrooms level.
        ServerLevel dest = p.f_8924_.m_129783_();
        if (origin.m_128441_("dimension")) {
            final ResourceLocation id = ResourceLocation.m_135820_(origin.m_128461_("dimension"));
            if (id != null) {
                final ServerLevel stored = p.f_8924_.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, id));
                if (stored != null && !isBackrooms(stored)) dest = stored;
            }
        }
        // Missing stored coordinates fall back to the destination's m_220360_ position, axis by
        // axis, and stored doubles are floored to block coordinates.
        final int x = origin.m_128441_("x") ? (int) Math.floor(origin.m_128459_("x")) : dest.m_220360_().m_123341_();
        final int z = origin.m_128441_("z") ? (int) Math.floor(origin.m_128459_("z")) : dest.m_220360_().m_123343_();
        BlockPos safe = null;
        final int oy = origin.m_128441_("y") ? (int) Math.floor(origin.m_128459_("y")) : dest.m_220360_().m_123342_();
        final BlockPos original = new BlockPos(x, oy, z);
        // The exact stored position is tried first, at its stored height.
        if (clearPlayer(dest, original)) safe = original;
        // If that fails, squares of radius 0 to 11 around the stored column are scanned, each
        // candidate at the heightmap surface. Each square rescans its inner columns, so up to 2300
        // columns are checked before giving up.
        for (int r = 0; safe == null && r < 12; r++) {
            for (int dx = -r; dx <= r && safe == null; dx++) {
                for (int dz = -r; dz <= r && safe == null; dz++) {
                    final int y = dest.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x + dx, z + dz);
                    final BlockPos candidate = new BlockPos(x + dx, y, z + dz);
                    if (clearPlayer(dest, candidate)) safe = candidate;
                }
            }
        }
        // With no clear spot, the player stays put and is told so, and the NEXT and PROTECT
        // deadlines are left unchanged.
        if (safe == null) {
            p.m_5661_(Component.m_237113_("No safe return point found. Ask an operator to help."), false);
            return false;
        }
        p.m_8999_(dest, safe.m_123341_() + .5, safe.m_123342_(), safe.m_123343_() + .5,
            p.m_146908_(), 0.0F);
        p.f_19789_ = 0.0F;
        p.m_20334_(0.0, 0.0, 0.0);
        final long now = clock(p);
        // Leaving also starts the entry cooldown, so an eligible player cannot be pulled straight
        // back in.
        data.m_128356_(NEXT, now + BetaConfig.ENTRY_COOLDOWN.get());
        data.m_128356_(PROTECT, now + 60);
        return true;
    }

    private static boolean clearPlayer(final ServerLevel l, final BlockPos p) {
        // A position counts as clear when it passes m_6857_().m_61937_, when both it and
        // p.m_7494_() pass the m_83281_ shape test and the m_76178_ fluid test, and when
        // p.m_7495_() passes m_60783_ against its UP face.
        return l.m_6857_().m_61937_(p)
            && l.m_8055_(p).m_60812_(l, p).m_83281_()
            && l.m_8055_(p.m_7494_()).m_60812_(l, p.m_7494_()).m_83281_()
            && l.m_6425_(p).m_76178_()
            && l.m_6425_(p.m_7494_()).m_76178_()
            && l.m_8055_(p.m_7495_()).m_60783_(l, p.m_7495_(), Direction.UP);
    }

    public static boolean bacteriaSpawnRoll(final float roll) {
        // Strict comparison, the same as fallRoll, against BACTERIA_SPAWN_CHANCE.
        return roll < BetaConfig.BACTERIA_SPAWN_CHANCE.get();
    }

    public static boolean spawnNear(final ServerPlayer p) {
        final ServerLevel l = p.m_284548_();
        // Gives up when not in Level 0 or when any BacteriaEntity is already inside the player's
        // bounding box inflated by 80, which caps spawns near each player.
        if (!isLevel0(l) || !l.m_45976_(BacteriaEntity.class, p.m_20191_().m_82400_(80)).isEmpty()) return false;
        for (int tries = 0; tries < 24; tries++) {
            final double angle = p.m_217043_().m_188500_() * Math.PI * 2.0;
            // The candidate lies at a random angle, 24 plus m_188503_(17) blocks out. At angle 0,
            // a distance of 30 and player x 10.3, it gives x = floor(40.3) = 40.
            final double d = 24 + p.m_217043_().m_188503_(17);
            final int x = (int) Math.floor(p.m_20185_() + Math.cos(angle) * d);
            final int z = (int) Math.floor(p.m_20189_() + Math.sin(angle) * d);
            // The arithmetic shift floors for negatives too: x 40 is chunk 2 and x -1 is chunk -1.
            // Decorating the chunk first means the plan's floor height matches blocks that are
            // actually there.
            final LevelChunk chunk = l.m_6325_(x >> 4, z >> 4);
            LevelLayout.decorate(l, chunk);
            final RoomPlan plan = RoomPlan.at(l.m_7328_(), x, z);
            final int y = plan.floor(x - plan.minX(), z - plan.minZ()) + 1;
            final BacteriaEntity entity = Content.BACTERIA.get().m_20615_(l);
            // A null entity ends all remaining tries at once, not only the current one.
            if (entity == null) return false;
            entity.m_7678_(x + .5, y, z + .5, p.m_217043_().m_188501_() * 360.0F, 0.0F);
            // The entity is added only if m_45786_ passes, m_46855_ finds nothing in its box, and
            // the block under its feet passes m_60783_ against UP. Otherwise the next try is made.
            if (l.m_45786_(entity) && !l.m_46855_(entity.m_20191_())
                && l.m_8055_(new BlockPos(x, y - 1, z)).m_60783_(l, new BlockPos(x, y - 1, z), Direction.UP)) {
                entity.m_21530_();
                l.m_7967_(entity);
                return true;
            }
        }
        return false;
    }

    @SubscribeEvent
    public static void clone(final PlayerEvent.Clone e) {
        final CompoundTag old = e.getOriginal().getPersistentData();
        final CompoundTag data = e.getEntity().getPersistentData();
        // Five keys carry over to the new entity; WALL and PROTECT are not among them, so the
        // counter and the damage window start fresh on the clone.
        for (final String key : List.of(ORIGIN, NEXT, ENTERED, RARE, SPAWN)) {
            if (old.m_128441_(key)) data.m_128365_(key, old.m_128423_(key).m_6426_());
        }
    }

    @SubscribeEvent
    public static void logout(final PlayerEvent.PlayerLoggedOutEvent e) {
        PENDING.remove(e.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void stopped(final ServerStoppedEvent e) {
        PENDING.clear();
        LevelLayout.clear();
        ParkingLayout.clear();
    }

    public static boolean advanceLevel(final ServerPlayer p) {
        if (!isBackrooms(p.m_9236_())) {
            p.m_5661_(Component.m_237113_("This door only works inside the Backrooms."), false);
            return false;
        }
        final long now = clock(p);
        // The door cooldown of 20 ticks is set before the level number is checked, so even a
        // refused attempt uses it up.
        if (now < p.getPersistentData().m_128454_("backrooms_door_ready")) return false;
        p.getPersistentData().m_128356_("backrooms_door_ready", now + 20);
        final int current;
        try {
            // isBackrooms guarantees digits after the five-character "level" prefix, so a parse
            // failure can only come from a number too big for int; "level0" yields 0.
            current = Integer.parseInt(p.m_9236_().m_46472_().m_135782_().m_135815_().substring(5));
        } catch (final NumberFormatException e) {
            return false;
        }
        // Stops current + 1 from overflowing.
        if (current == Integer.MAX_VALUE) return false;
        final int next = current + 1;
        // A door in Level 0 gives next 1, which is refused with a message before any lookup.
        if (next == 1) {
            p.m_5661_(Component.m_237113_("Level 1 is WIP and unavailable for now."), false);
            return false;
        }
        final ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_,
            new ResourceLocation("backrooms", "level" + next));
        final ServerLevel target = p.f_8924_.m_129880_(key);
        if (target == null) {
            p.m_5661_(Component.m_237113_("Level " + next + " is not available in this beta yet."), false);
            return false;
        }
        if (next == 1) return changeLevel(p, true);
        // Other levels are entered at their m_220360_ position, which must pass clearPlayer; the
        // player is not moved otherwise.
        final BlockPos pos = target.m_220360_();
        if (!clearPlayer(target, pos)) {
            p.m_5661_(Component.m_237113_("The next level has no safe entry configured yet."), false);
            return false;
        }
        p.m_8999_(target, pos.m_123341_() + .5, pos.m_123342_(), pos.m_123343_() + .5, p.m_146908_(), 0.0F);
        p.f_19789_ = 0.0F;
        p.m_20334_(0.0, 0.0, 0.0);
        p.getPersistentData().m_128356_(PROTECT, now + 60);
        return true;
    }

    public static boolean changeLevel(final ServerPlayer p, final boolean parking) {
        // With parking true the method only sends a message and returns false.
        if (parking) {
            p.m_5661_(Component.m_237113_("Level 1 is WIP. This build focuses on Level 0."), false);
            return false;
        }
        final ServerLevel target = p.f_8924_.m_129880_(parking ? LEVEL1 : LEVEL0);
        if (target == null) return false;
        // From outside the backrooms, enter runs first and records the origin; if it fails,
        // nothing else happens. If the player is then already in the target level, no second move
        // is made.
        if (!isBackrooms(p.m_9236_()) && !enter(p)) return false;
        if (p.m_9236_() == target) return true;
        final int offset = Math.floorMod(p.m_20148_().hashCode(), 64) * 32;
        final BlockPos pos = parking
            ? ParkingLayout.prepareEntry(target, offset + 16, 16)
            : LevelLayout.prepareEntry(target, offset + 16, 16);
        // Height is fixed at 64 rather than taken from the prepared position. The offset adds 16
        // to the UUID spread used by enter, so a hash giving 63 lands at x 2032, z 16.
        p.m_8999_(target, pos.m_123341_() + .5, 64.0, pos.m_123343_() + .5, p.m_146908_(), 0.0F);
        p.f_19789_ = 0.0F;
        p.m_20334_(0.0, 0.0, 0.0);
        final long now = clock(p);
        final CompoundTag data = p.getPersistentData();
        data.m_128356_(PROTECT, now + 60);
        // Arriving in Level 0 restarts the spawn grace and rare-sound timers, the same as enter,
        // but leaves NEXT and ORIGIN alone.
        if (!parking) {
            data.m_128356_(ENTERED, now);
            data.m_128356_(SPAWN, now + BetaConfig.SPAWN_GRACE.get());
            data.m_128356_(RARE, now + 400);
        }
        p.m_5661_(Component.m_237113_(parking
            ? "Level 1 — Habitable Zone. /backrooms level0 returns; /backrooms exit leaves."
            : "Returned to Level 0."), false);
        return true;
    }

    private static boolean visitRoom(final ServerPlayer p, final RoomPlan.Type type) {
        if (!isLevel0(p.m_9236_())) {
            p.m_5661_(Component.m_237113_("Use /backrooms level0 first."), false);
            return false;
        }
        final ServerLevel level = p.m_284548_();
        final LayoutData saved = LayoutData.get(level);
        // floorDiv keeps tiles aligned for negative coordinates: block x -1 maps to tile -1, not
        // 0.
        final int tx = Math.floorDiv(p.m_20183_().m_123341_(), RoomPlan.SIZE);
        final int tz = Math.floorDiv(p.m_20183_().m_123343_(), RoomPlan.SIZE);
        RoomPlan best = null;
        long distance = Long.MAX_VALUE;
        // Scans a 129 by 129 grid of tiles around the player's tile and keeps the nearest plan of
        // the requested type. It skips plans that touch any chunk LayoutData marks legacy and
        // plans whose centre at y 64 fails m_61937_.
        for (int dx = -64; dx <= 64; dx++) {
            for (int dz = -64; dz <= 64; dz++) {
                final RoomPlan plan = RoomPlan.tile(level.m_7328_(), tx + dx, tz + dz);
                if (plan.type != type) continue;
                boolean legacy = false;
                for (int a = 0; a < plan.width / 16; a++) {
                    for (int b = 0; b < plan.depth / 16; b++) {
                        if (saved.isLegacy(new ChunkPos(plan.minX() / 16 + a, plan.minZ() / 16 + b).m_45588_())) {
                            legacy = true;
                        }
                    }
                }
                if (!legacy && level.m_6857_().m_61937_(new BlockPos(plan.centerX(), 64, plan.centerZ()))) {
                    // The differences are widened to long before squaring: a gap of 50000 blocks
                    // squares to 2.5 billion, past the int range. Strict less-than keeps the first
                    // of equally distant plans.
                    final long x = plan.centerX() - (long) p.m_146903_();
                    final long z = plan.centerZ() - (long) p.m_146907_();
                    final long d = x * x + z * z;
                    if (d < distance) { distance = d; best = plan; }
                }
            }
        }
        if (best == null) {
            p.m_5661_(Component.m_237113_("No new room of that type nearby. Try a new world or unexplored terrain."), false);
            return false;
        }
        final BlockPos pos = LevelLayout.prepareEntry(level, best.centerX(), best.centerZ());
        p.m_8999_(level, pos.m_123341_() + .5, 64.0, pos.m_123343_() + .5, p.m_146908_(), 0.0F);
        p.f_19789_ = 0.0F;
        p.m_20334_(0.0, 0.0, 0.0);
        p.getPersistentData().m_128356_(PROTECT, clock(p) + 60);
        p.m_5661_(Component.m_237113_(best.type.label + " — " + (best.type.dotted ? "dotted" : "yellow") + " wallpaper"), false);
        return true;
    }

    @SubscribeEvent
    public static void commands(final RegisterCommandsEvent e) {
        // Each executes returns 1 on success and 0 on failure, as Brigadier counts results.
        // m_81375_ supplies the executing player for every subcommand.
        e.getDispatcher().register(Commands.m_82127_("backrooms")
            .then(Commands.m_82127_("enter").executes(c -> {
                final boolean ok = enter(c.getSource().m_81375_());
                if (!ok) c.getSource().m_81352_(Component.m_237113_("Already inside, or Level 0 unavailable."));
                return ok ? 1 : 0;
            }))
            .then(Commands.m_82127_("exit")
                .executes(c -> exit(c.getSource().m_81375_()) ? 1 : 0))
            .then(Commands.m_82127_("level1")
                .executes(c -> changeLevel(c.getSource().m_81375_(), true) ? 1 : 0))
            .then(Commands.m_82127_("level0")
                .executes(c -> changeLevel(c.getSource().m_81375_(), false) ? 1 : 0))
            .then(Commands.m_82127_("room")
                .requires(s -> s.m_6761_(2) && BetaConfig.DEVELOPER_TOOLS.get())
                .executes(c -> {
                    final ServerPlayer p = c.getSource().m_81375_();
                    String text = "Outside Level 0.";
                    if (isLevel0(p.m_9236_())) {
                        final RoomPlan plan = RoomPlan.at(p.m_284548_().m_7328_(), p.m_146903_(), p.m_146907_());
                        // Legacy chunks report that they predate the current room plans, instead
                        // of describing the plan.
                        text = LayoutData.get(p.m_284548_()).isLegacy(p.m_146902_().m_45588_())
                            ? "Earlier room-generation area — expanded rooms require unexplored terrain or a new world."
                            : plan.type.label + " | " + (plan.type.dotted ? "Dotted" : "Yellow") + " wallpaper | 32x32 blueprint" + (plan.hasPitfalls() ? " | Pitfall grid" : "");
                    }
                    // Checked after the Level 0 branch, so it overrides the default text for
                    // players in LEVEL1.
                    if (p.m_9236_().m_46472_().equals(LEVEL1)) text = "Level 1 — WIP / disabled";
                    final String message = text;
                    c.getSource().m_288197_(() -> Component.m_237113_(message), false);
                    return 1;
                }))
            .then(Commands.m_82127_("visit")
                .requires(s -> s.m_6761_(2) && BetaConfig.DEVELOPER_TOOLS.get())
                .then(Commands.m_82129_("type", StringArgumentType.word())
                    .suggests((context, builder) -> {
                        for (final RoomPlan.Type type : RoomPlan.Type.values()) builder.suggest(type.id);
                        return builder.buildFuture();
                    })
                    .executes(c -> {
                        // Unknown ids map to null and give an error result of 0 rather than an
                        // exception.
                        final RoomPlan.Type type = RoomPlan.Type.fromId(StringArgumentType.getString(c, "type"));
                        if (type == null) {
                            c.getSource().m_81352_(Component.m_237113_("Unknown room type; use tab completion."));
                            return 0;
                        }
                        return visitRoom(c.getSource().m_81375_(), type) ? 1 : 0;
                    })))
            .then(Commands.m_82127_("spawn")
                .requires(s -> s.m_6761_(2) && BetaConfig.DEVELOPER_TOOLS.get())
                .executes(c -> spawnNear(c.getSource().m_81375_()) ? 1 : 0))
            .then(Commands.m_82127_("rare")
                .requires(s -> s.m_6761_(2) && BetaConfig.DEVELOPER_TOOLS.get())
                .executes(c -> {
                    c.getSource().m_81375_().m_6330_(
                        Content.sound("ambient.backrooms.rare"), SoundSource.AMBIENT, 0.55F, 1.0F);
                    return 1;
                }))
            .then(Commands.m_82127_("status")
                .requires(s -> s.m_6761_(2) && BetaConfig.DEVELOPER_TOOLS.get())
                .executes(c -> {
                    final CommandSourceStack s = c.getSource();
                    s.m_288197_(() -> Component.m_237113_("Backrooms beta 0.1.0-beta.5.2 | Level 0 loaded: "
                        + (s.m_81377_().m_129880_(LEVEL0) != null)
                        + " | Level 1: WIP / disabled | Fall chance: "
                        + BetaConfig.FALL_CHANCE.get()
                        + " | Suffocation: " + BetaConfig.SUFFOCATION_TICKS.get() + " ticks"), false);
                    return 1;
                })));
    }
}
