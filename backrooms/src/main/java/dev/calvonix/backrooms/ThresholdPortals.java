/*
 * Finds rectangular threshold frames near a button, opens them by pairing each with a partner
 * frame, and moves players whose motion crosses an open aperture. On a frame's first activation,
 * open picks a free spot in the LEVEL0 dimension from a hash, builds a receiving bay there and
 * records the link both ways in ThresholdLinks. Later activations reuse the stored entry. Opening
 * fills both apertures with field blocks that point at each other and warms both areas in
 * ThresholdPreloader. cross teleports a player only once that preloader reports the destination
 * ready and a free, supported exit point is found; otherwise it holds the player at the entrance.
 */
package dev.calvonix.backrooms;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Finds, opens and closes threshold frames and moves players across them. */
public final class ThresholdPortals {
    /** Maximum distance from the button at which frames are activated. */
    public static final int RADIUS = 20;
    /**
     * Scans every position in the 41-block cube around the button (68,921 positions). Each frame
     * block seeds up to four candidate origins (above, below and both neighbours along the plane)
     * on both horizontal axes. The LinkedHashSet removes shapes found from several frame blocks
     * and keeps the order in which they were found.
     */
    public static Set<ThresholdShape> nearby(ServerLevel l, BlockPos button) {
        LinkedHashSet<ThresholdShape> shapes = new LinkedHashSet<>();
        for (BlockPos p : BlockPos.m_121940_(button.m_7918_(-RADIUS, -RADIUS, -RADIUS), button.m_7918_(RADIUS, RADIUS, RADIUS))) {
            if (!l.m_46805_(p) || !ThresholdShape.frame(l.m_8055_(p))) {
                continue;
            }
            for (Direction.Axis axis : List.of(Direction.Axis.X, Direction.Axis.Z)) {
                // right runs along the frame plane: EAST for an X-axis frame, SOUTH for a Z-axis
                // frame.
                Direction right = axis == Direction.Axis.X ? Direction.EAST : Direction.SOUTH;
                for (BlockPos candidate : List.of(p.m_7494_(), p.m_7495_(), p.m_121945_(right), p.m_121945_(right.m_122424_()))) {
                    ThresholdShape shape = ThresholdShape.find(l, candidate, axis);
                    // A shape found from a block inside the cube is still dropped unless
                    // within(button, RADIUS) accepts it.
                    if (shape != null && shape.within(button, RADIUS)) {
                        shapes.add(shape);
                    }
                }
            }
        }
        return shapes;
    }

    /**
     * Toggles every frame nearby. A frame whose origin already holds a portal block entity is
     * closed, with its partner, only when the player passes the m_6144_ check. Other frames are
     * opened. With no frames, only the no-frame message is sent and no sound plays.
     */
    public static void activateNearby(ServerLevel l, BlockPos button, ServerPlayer p) {
        Set<ThresholdShape> shapes = nearby(l, button);
        if (shapes.isEmpty()) {
            p.m_5661_(Component.m_237115_("message.backrooms.threshold_no_frame"), true);
            return;
        }
        int count = 0;
        for (ThresholdShape s : shapes) {
            if (l.m_7702_(s.origin()) instanceof ThresholdPortalBlockEntity) {
                if (p.m_6144_()) {
                    // Close this frame together with its partner.
                    close(l, s, true);
                }
                // Active frames are counted whether or not they were closed, so the message
                // reports frames handled, not frames opened.
                count++;
                continue;
            }
            if (open(l, s)) {
                count++;
            }
        }
        p.m_5661_(Component.m_237110_("message.backrooms.threshold_toggled", count), true);
        l.m_5594_(null, button, SoundEvents.f_12056_, SoundSource.BLOCKS, 0.65F, 0.6F);
    }

    /**
     * Returns false, leaving everything unchanged, if the source frame is broken. Otherwise it
     * resolves or creates the partner, and only then writes blocks on both sides.
     */
    public static boolean open(ServerLevel source, ThresholdShape shape) {
        if (!shape.intact(source)) {
            return false;
        }
        ThresholdLinks links = ThresholdLinks.get(source);
        String key = ThresholdLinks.key(source, shape);
        CompoundTag entry = links.links.get(key);
        final ServerLevel dest;
        final ThresholdShape target;
        if (entry == null) {
            // No new links are made from inside the backrooms, and none once 256 entries exist;
            // each new link adds two entries, one per direction.
            if (ServerHooks.isBackrooms(source) || links.links.size() >= 256) {
                return false;
            }
            dest = source.m_7654_().m_129880_(ServerHooks.LEVEL0);
            if (dest == null) {
                return false;
            }
            // The hash depends only on the source dimension, the packed origin and the axis, so
            // the same frame always tries the same sequence of destination cells.
            int hash = Objects.hash(source.m_46472_().m_135782_(), shape.origin().m_121878_(), shape.axis());
            BlockPos base = null;
            for (int i = 0; i < 32; i++) {
                // Up to 32 tries. The X cell steps by 7919 and the Z cell by 1543 from the hash
                // rotated 13 bits, both modulo 24,000, then scaled by 64 and offset by 400000.
                // Coordinates therefore fall between 400000 and 1,935,936. For example, a hash of
                // 0 at i=1 gives x = 400000 + 7919*64 = 906,816.
                int cell = Math.floorMod(hash + i * 7919, 24_000);
                int x = 400000 + cell * 64;
                int z = 400000 + Math.floorMod(Integer.rotateLeft(hash, 13) + i * 1543, 24_000) * 64;
                RoomPlan plan = RoomPlan.at(dest.m_7328_(), x, z);
                BlockPos b = new BlockPos(plan.centerX(), 64, plan.centerZ());
                // A cell is taken only if the chunk at its room centre is not yet in LayoutData.
                // If all 32 are taken, base stays null and the open fails.
                if (!LayoutData.get(dest).contains(new ChunkPos(b).m_45588_())) {
                    base = LevelLayout.prepareEntry(dest, x, z);
                    break;
                }
            }
            if (base == null) {
                return false;
            }
            // The partner is always an X-axis frame of the same size. It is centred on base along
            // X and set six blocks toward negative Z. With width 4, its origin is base shifted by
            // (-2, 0, -6).
            target = new ThresholdShape(base.m_7918_(-shape.width() / 2, 0, -6), Direction.Axis.X, shape.width(), shape.height());
            buildReceivingBay(dest, target);
            pair(links, key, dest, target);
            // Record the link in both directions.
            pair(links, ThresholdLinks.key(dest, target), source, shape);
            // m_77762_ is called once, after both directions are written.
            links.m_77762_();
        } else {
            // The dimension is stored as a resource-location string and turned back into a level
            // key.
            dest = source.m_7654_().m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(entry.m_128461_("dimension"))));
            target = ThresholdPortalBlockEntity.readShape(entry.m_128469_("shape"));
            if (dest == null) {
                return false;
            }
            loadShape(dest, target);
            // Entries without bay_version read as 0. For a link from outside the backrooms into
            // LEVEL0, the bay is rebuilt once and stamped 2, so later opens skip it.
            if (!ServerHooks.isBackrooms(source) && ServerHooks.isLevel0(dest)
                    && entry.m_128451_("bay_version") < 2) {
                buildReceivingBay(dest, target);
                entry.m_128405_("bay_version", 2);
                links.m_77762_();
            }
            if (!target.intact(dest)) {
                return false;
            }
        }
        // Each aperture is filled to point at the other, and both areas are handed to the
        // preloader so that cross can proceed once they are ready.
        fill(source, shape, dest, target);
        fill(dest, target, source, shape);
        ThresholdPreloader.warm(source, shape);
        ThresholdPreloader.warm(dest, target);
        return true;
    }

    /**
     * Writes the destination dimension, the shape and bay_version 2 under key, replacing any entry
     * already there.
     */
    private static void pair(ThresholdLinks links, String key, ServerLevel target, ThresholdShape shape) {
        CompoundTag n = new CompoundTag();
        n.m_128359_("dimension", target.m_46472_().m_135782_().toString());
        n.m_128365_("shape", ThresholdPortalBlockEntity.writeShape(shape));
        n.m_128405_("bay_version", 2);
        links.links.put(key, n);
    }

    /**
     * ">> 4" turns block coordinates into chunk coordinates. The chunk range covers X from
     * origin-5 to origin+width+5 and Z within 10 of the origin, which encloses the room carved
     * below.
     */
    static void buildReceivingBay(ServerLevel l, ThresholdShape s) {
        // Decorate the surrounding chunks before carving the room.
        for (int x = (s.origin().m_123341_() - 5) >> 4; x <= (s.origin().m_123341_() + s.width() + 5) >> 4; x++) {
            for (int z = (s.origin().m_123343_() - 10) >> 4; z <= (s.origin().m_123343_() + 10) >> 4; z++) {
                LevelLayout.decorate(l, l.m_6325_(x, z));
            }
        }
        // The room spans width+8 columns by 19 rows; width 4 gives 12×19. Each column gets carpet
        // below, air from 0 to height and acoustic ceiling at height+1.
        for (int x = -4; x < s.width() + 4; x++) {
            for (int z = -9; z <= 9; z++) {
                BlockPos b = s.origin().m_7918_(x, 0, z);
                l.m_7731_(b.m_7495_(), Content.block("mustard_carpet").m_49966_(), 3);
                for (int y = 0; y <= s.height(); y++) {
                    l.m_7731_(b.m_6630_(y), Blocks.f_50016_.m_49966_(), 3);
                }
                l.m_7731_(b.m_6630_(s.height() + 1), Content.block("acoustic_ceiling").m_49966_(), 3);
            }
        }
        // A housing slab from x -2 to width+1 and y -1 to height+1. The next loop overwrites its
        // inner part, leaving housing only in the outer columns and the top row at height+1.
        for (int x = -2; x <= s.width() + 1; x++) {
            for (int y = -1; y <= s.height() + 1; y++) {
                l.m_7731_(s.cell(x, y), Content.block("threshold_housing").m_49966_(), 3);
            }
        }
        // Frame blocks around the edge, an empty aperture inside.
        for (int x = -1; x <= s.width(); x++) {
            for (int y = -1; y <= s.height(); y++) {
                l.m_7731_(s.cell(x, y), (x == -1 || x == s.width() || y == -1 || y == s.height())
                        ? s.frameState(x, y) : Blocks.f_50016_.m_49966_(), 3);
            }
        }
        // Downward-facing fluorescents in the ceiling along both sides of the bay.
        for (int z : new int[]{-7, -4, -1, 1, 4, 7}) {
            // Lights sit in the ceiling row at height+1, in the first and last aperture columns,
            // at six Z offsets, replacing ceiling tiles.
            for (int x : new int[]{0, s.width() - 1}) {
                l.m_7731_(s.origin().m_7918_(x, s.height() + 1, z), Content.block("fluorescent_on").m_49966_()
                        .m_61124_(DirectionalFixtureBlock.f_52588_, Direction.DOWN), 3);
            }
        }
    }


    /**
     * Scans a box reaching 6 blocks past each side, 2 below, 3 above and 2 to either side of the
     * plane. Any housing block in it whose state differs from housing.at(p) is reset with flag 2.
     * Positions failing the m_46805_ check are skipped before their state is read.
     */
    static void alignHousing(ServerLevel l, ThresholdShape s) {
        ThresholdHousingBlock housing = (ThresholdHousingBlock) Content.block("threshold_housing");
        // normal is perpendicular to the frame: SOUTH for X-axis frames, EAST for Z-axis ones.
        Direction normal = s.axis() == Direction.Axis.X ? Direction.SOUTH : Direction.EAST;
        for (int x = -6; x <= s.width() + 6; x++) {
            for (int y = -2; y <= s.height() + 3; y++) {
                for (int z = -2; z <= 2; z++) {
                    BlockPos p = s.cell(x, y).m_5484_(normal, z);
                    if (l.m_46805_(p) && l.m_8055_(p).m_60713_(housing)) {
                        BlockState expected = housing.at(p);
                        if (!l.m_8055_(p).equals(expected)) {
                            l.m_7731_(p, expected, 2);
                        }
                    }
                }
            }
        }
    }

    /**
     * Housing is aligned first; then the frame ring is rewritten and the aperture is filled. The
     * cast of the block entity relies on the THRESHOLD_FIELD block just placed providing a
     * ThresholdPortalBlockEntity.
     */
    private static void fill(ServerLevel l, ThresholdShape s, ServerLevel dest, ThresholdShape target) {
        alignHousing(l, s);
        // Rewrite the frame edge.
        for (int x = -1; x <= s.width(); x++) {
            for (int y = -1; y <= s.height(); y++) {
                if (x == -1 || x == s.width() || y == -1 || y == s.height()) {
                    l.m_7731_(s.cell(x, y), s.frameState(x, y), 18);
                }
            }
        }
        // Fill the aperture with field blocks linked to the target.
        for (int x = 0; x < s.width(); x++) {
            for (int y = 0; y < s.height(); y++) {
                BlockPos p = s.cell(x, y);
                l.m_7731_(p, Content.THRESHOLD_FIELD.get().m_49966_().m_61124_(ThresholdPortalBlock.AXIS, s.axis()), 18);
                ((ThresholdPortalBlockEntity) l.m_7702_(p)).configure(s, dest.m_46472_(), target);
            }
        }
    }

    /**
     * With partner true, the frame named in the origin's block entity is also closed, with partner
     * false, so the recursion stops after one hop. Only aperture cells whose block entity belongs
     * to this exact shape are cleared; cells owned by another shape stay.
     */
    public static void close(ServerLevel l, ThresholdShape s, boolean partner) {
        ThresholdPortalBlockEntity be = l.m_7702_(s.origin()) instanceof ThresholdPortalBlockEntity b ? b : null;
        if (partner && be != null && be.targetDimension != null) {
            ServerLevel d = l.m_7654_().m_129880_(be.targetDimension);
            if (d != null) {
                loadShape(d, be.target);
                close(d, be.target, false);
            }
        }
        for (int x = 0; x < s.width(); x++) {
            for (int y = 0; y < s.height(); y++) {
                BlockPos p = s.cell(x, y);
                if (l.m_7702_(p) instanceof ThresholdPortalBlockEntity cell && s.equals(cell.shape)) {
                    l.m_7731_(p, Blocks.f_50016_.m_49966_(), 18);
                }
            }
        }
        ThresholdNetwork.close(l, s);
    }

    /**
     * Rotates about the vertical axis by a radians and leaves Y unchanged. For example, (1,0,0)
     * with a = π/2 becomes (0,0,-1).
     */
    public static Vec3 rotate(Vec3 v, double a) {
        return new Vec3(v.f_82479_ * Math.cos(a) + v.f_82481_ * Math.sin(a), v.f_82480_,
                -v.f_82479_ * Math.sin(a) + v.f_82481_ * Math.cos(a));
    }
    /**
     * The offset from the source centre is turned by the angle difference plus π, then added to
     * the target centre. With equal angles, the offset (1,0,0.5) becomes (-1,0,-0.5), so the point
     * leaves on the far side of the partner.
     */
    public static Vec3 map(Vec3 point, ThresholdShape from, ThresholdShape to) {
        return rotate(point.m_82546_(from.center()), to.angle() - from.angle() + Math.PI).m_82549_(to.center());
    }
    /** Signed local Z. A value crossing zero in either direction is a true plane crossing. */
    public static double normal(Vec3 point, ThresholdShape shape) {
        // Rotating by -angle moves the offset into the shape's own frame, where Z is the distance
        // from the plane.
        Vec3 v = rotate(point.m_82546_(shape.center()), -shape.angle());
        return v.f_82481_;
    }
    public static void cross(ServerPlayer p, ThresholdPortalBlockEntity be) {
        // The previous position is built from the player's three stored coordinate fields
        // f_19854_, f_19855_ and f_19856_.
        cross(p, be, new Vec3(p.f_19854_, p.f_19855_, p.f_19856_));
    }

    /** True when the body crosses the portal plane inside the aperture. */
    public static boolean crosses(Vec3 previous, Vec3 current, ThresholdShape s,
                                  double width, double height) {
        double a = normal(previous, s);
        double b = normal(current, s);
        // Same-sign distances mean no crossing. So does a difference under 1e-6, which also keeps
        // the division below safe. If exactly one endpoint lies on the plane, the product is 0 and
        // the test continues.
        if (a * b > 0 || Math.abs(a - b) < 1.0e-6) {
            return false;
        }
        // t is the fraction of the move where the plane is reached. For example, a = 0.3 and b =
        // -0.1 give t = 0.75.
        double t = a / (a - b);
        if (t < 0 || t > 1) {
            return false;
        }
        // Test the crossing point in the portal's local frame, with small tolerances.
        Vec3 hit = rotate(previous.m_165921_(current, t).m_82546_(s.center()), -s.angle());
        // The body must fit laterally. With a frame of width 2 and a body of width 0.6, |x| must
        // be at most 1 - 0.3 - 0.001 = 0.699. The feet must be at or above the bottom edge and the
        // head at or below the top edge.
        return Math.abs(hit.f_82479_) <= s.width() / 2.0 - width / 2.0 - 0.001
                && hit.f_82480_ >= -s.height() / 2.0 - 0.001
                && hit.f_82480_ + height <= s.height() / 2.0 + 0.001;
    }

    public static boolean cross(ServerPlayer p, ThresholdPortalBlockEntity be, Vec3 previous) {
        // Returns true only when the player was actually moved. Each guard below fails without
        // side effects, except the two hold paths.
        if (be.shape == null || be.target == null || !p.m_6084_() || p.m_5833_() || p.m_20159_() || p.m_20160_()) {
            return false;
        }
        long now = p.f_8924_.m_129783_().m_46467_();
        // A missing cooldown tag reads 0, so a first crossing is never blocked. Success sets 5
        // ticks and holding sets 2.
        if (now < p.getPersistentData().m_128454_("threshold_cooldown")) {
            return false;
        }
        if (!crosses(previous, p.m_20182_(), be.shape, p.m_20205_(), p.m_20206_())) {
            return false;
        }
        ServerLevel source = p.m_284548_();
        if (!be.shape.intact(source)) {
            return false;
        }
        ServerLevel dest = p.f_8924_.m_129880_(be.targetDimension);
        if (dest == null) {
            return false;
        }
        // While the destination area or the player's streaming is not ready, the player is pushed
        // back to the entry side instead of crossing.
        if (!ThresholdPreloader.ready(dest, be.target)
                || !ThresholdStreaming.isPrepared(p, be.shape)) {
            holdAtEntrance(p, be.shape, previous, "message.backrooms.threshold_preparing");
            return false;
        }
        loadShape(dest, be.target);
        if (!activeIntact(dest, be.target)) {
            return false;
        }
        ThresholdTransition.Motion motion = ThresholdTransition.mapMotion(be.shape, be.target,
                previous, p.m_20182_(), p.m_20184_());
        Vec3 point = motion.current();
        double a = normal(previous, be.shape);
        double b = normal(p.m_20182_(), be.shape);
        // The exit side follows the side the player approached from.
        double exitSide = a == 0.0 ? (b > 0.0 ? -1 : 1) : (a > 0.0 ? 1 : -1);
        Vec3 local = rotate(point.m_82546_(be.target.center()), -be.target.angle());
        Vec3 safe = null;
        // Clearances are tried in increasing order, each raised to the point's own distance from
        // the plane if that is larger. The first candidate that passes the destination's border
        // and collision checks and has a non-empty collision shape within four blocks below is
        // used.
        for (double clearance : new double[] {0.0001, 0.35, 0.65, 1.0, 1.5}) {
            Vec3 candidate = rotate(new Vec3(local.f_82479_, local.f_82480_,
                    exitSide * Math.max(clearance, Math.abs(local.f_82481_))),
                    be.target.angle()).m_82549_(be.target.center());
            AABB body = p.m_20191_().m_82383_(candidate.m_82546_(p.m_20182_()));
            if (dest.m_6857_().m_61937_(BlockPos.m_274446_(candidate))
                    && dest.m_45756_(p, body)) {
                // Require a solid floor within four blocks below.
                boolean support = false;
                for (int down = 1; down <= 4; down++) {
                    BlockPos floor = BlockPos.m_274446_(candidate).m_6625_(down);
                    if (!dest.m_8055_(floor).m_60812_(dest, floor).m_83281_()) {
                        support = true;
                        break;
                    }
                }
                if (support) {
                    safe = candidate;
                    break;
                }
            }
        }
        if (safe == null) {
            holdAtEntrance(p, be.shape, previous, "message.backrooms.threshold_exit_blocked");
            return false;
        }
        Vec3 velocity = motion.velocity();
        // The yaw turns by the same relative angle as the position. With equal frame angles, the
        // player turns 180°.
        float yaw = p.m_146908_() - (float) Math.toDegrees(be.target.angle() - be.shape.angle() + Math.PI);
        CompoundTag data = p.getPersistentData();
        // Only when passing from outside the backrooms into it: the entry point is saved, and the
        // next spawn is delayed by SPAWN_GRACE and the next rare event by 400 ticks.
        if (!ServerHooks.isBackrooms(source) && ServerHooks.isBackrooms(dest)) {
            // Remember where the player entered from.
            CompoundTag origin = new CompoundTag();
            origin.m_128359_("dimension", source.m_46472_().m_135782_().toString());
            origin.m_128347_("x", p.m_20185_());
            origin.m_128347_("y", p.m_20186_());
            origin.m_128347_("z", p.m_20189_());
            data.m_128365_("backrooms_origin", origin);
            // Delay the first spawn after a new entry.
            data.m_128356_("backrooms_entered", now);
            data.m_128356_("backrooms_next_spawn",
                    now + BetaConfig.SPAWN_GRACE.get());
            data.m_128356_("backrooms_next_rare", now + 400L);
        }
        // Set on every crossing: a 5-tick cooldown, next entry after 200 ticks, protection for 60
        // ticks.
        data.m_128356_("threshold_cooldown", now + 5L);
        data.m_128356_("backrooms_next_entry", now + 200L);
        data.m_128356_("backrooms_protect_until", now + 60L);
        // The previous point is shifted by the same offset as the exit point. The last argument
        // records which side of the source plane the move started on.
        ThresholdNetwork.transition(p, source, be.shape, dest, be.target,
                motion.previous().m_82549_(safe.m_82546_(motion.current())),
                safe, velocity, yaw, p.m_146909_(), normal(previous, be.shape) >= 0);
        p.m_8999_(dest, safe.f_82479_, safe.f_82480_, safe.f_82481_, yaw, p.m_146909_());
        p.f_8906_.m_9953_();
        // The mapped velocity is applied after the teleport and sent to the client as a motion
        // packet.
        p.m_20256_(velocity);
        p.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(p));
        p.f_19789_ = 0.0F;
        // Shift the previous position by the same offset so the jump is not
        // treated as ordinary movement.
        Vec3 delta = safe.m_82546_(motion.current());
        Vec3 old = motion.previous().m_82549_(delta);
        p.f_19854_ = old.f_82479_; p.f_19790_ = old.f_82479_;
        p.f_19855_ = old.f_82480_; p.f_19791_ = old.f_82480_;
        p.f_19856_ = old.f_82481_; p.f_19792_ = old.f_82481_;
        return true;
    }

    /** Point on the entry side where the player is held while the target is prepared. */
    static Vec3 waitingPoint(Vec3 position, ThresholdShape shape, Vec3 previous, double height) {
        Vec3 local = rotate(position.m_82546_(shape.center()), -shape.angle());
        double side = normal(previous, shape) >= 0 ? 1 : -1;
        return rotate(new Vec3(local.f_82479_,
                Mth.m_14008_(local.f_82480_, -shape.height() / 2.0, shape.height() / 2.0 - height),
                side * 0.45), shape.angle()).m_82549_(shape.center());
    }

    private static void holdAtEntrance(ServerPlayer p, ThresholdShape shape, Vec3 previous, String message) {
        Vec3 point = waitingPoint(p.m_20182_(), shape, previous, p.m_20206_());
        // The player is moved only if the box at the waiting point passes the collision check.
        // Velocity is zeroed and the short cooldown is set either way.
        if (p.m_284548_().m_45756_(p, p.m_20191_().m_82383_(point.m_82546_(p.m_20182_())))) {
            p.f_8906_.m_9774_(point.f_82479_, point.f_82480_, point.f_82481_, p.m_146908_(), p.m_146909_());
        }
        p.m_20256_(Vec3.f_82478_);
        long now = p.f_8924_.m_129783_().m_46467_();
        p.getPersistentData().m_128356_("threshold_cooldown", now + 2L);
        // The status message is sent at most once every 20 ticks.
        if (now >= p.getPersistentData().m_128454_("threshold_loading_message")) {
            p.m_5661_(Component.m_237115_(message), true);
            p.getPersistentData().m_128356_("threshold_loading_message", now + 20L);
        }
    }

    /**
     * Covers x from -1 to width, so both side columns of the frame are included. It is called
     * before the partner's blocks are read in open, close and cross.
     */
    public static void loadShape(ServerLevel l, ThresholdShape s) {
        // Load the chunks along the bottom row of the frame.
        for (int x = -1; x <= s.width(); x++) {
            l.m_46745_(s.cell(x, 0));
        }
    }

    /**
     * Beyond an intact frame, every aperture cell must hold a portal block entity for this exact
     * shape. One missing or foreign cell fails the check.
     */
    public static boolean activeIntact(ServerLevel l, ThresholdShape s) {
        if (!s.intact(l)) {
            return false;
        }
        for (int x = 0; x < s.width(); x++) {
            for (int y = 0; y < s.height(); y++) {
                if (!(l.m_7702_(s.cell(x, y)) instanceof ThresholdPortalBlockEntity be)
                        || !s.equals(be.shape)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static void broadcast(ServerLevel source, ThresholdPortalBlockEntity be) {
        // 48 * 48 = 2304 is the squared distance, so observers are those within 48 blocks of the
        // centre.
        List<ServerPlayer> players = source.m_6907_().stream().filter(player ->
                player.m_20238_(be.shape.center()) < 48 * 48).toList();
        if (players.isEmpty()) {
            return;
        }
        // Returns before capturing a snapshot if there are no observers or the destination level
        // is missing.
        ServerLevel dest = source.m_7654_().m_129880_(be.targetDimension);
        if (dest == null) {
            return;
        }
        // Capture the destination once and send it to every nearby observer.
        ThresholdSnapshot snap = ThresholdSnapshot.capture(dest, be.target);
        for (ServerPlayer p : players) {
            ThresholdNetwork.scene(p, source, be.shape, be.target, snap);
        }
    }
}
