// Stand-in for Minecraft 1.20.1's Entity (not served here): only what the backrooms mod uses.
package net.minecraft.world.entity;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.ITeleporter;

/** Something in a level: position, rotation, motion against block collision, and Forge's persistent data. */
public abstract class Entity {
    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION }

    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();

    private final EntityType<?> type;
    private Level f_19853_;
    private RemovalReason f_146795_;
    private int id = NEXT_ID.incrementAndGet();
    private UUID uuid;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    protected final SynchedEntityData f_19804_;
    private Vec3 position = Vec3.f_82478_, deltaMovement = Vec3.f_82478_;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    private float yRot, xRot, maxUpStep = 0.6F;
    private boolean onGround, shiftKeyDown, sprinting, invisible, silent;
    private Pose pose = Pose.STANDING;
    private CompoundTag persistentData;
    public double f_19854_, f_19855_, f_19856_, f_19790_, f_19791_, f_19792_;
    public float f_19859_, f_19860_, f_19789_, f_19787_, f_19867_, f_19788_;
    public int f_19797_;
    public boolean f_19812_, horizontalCollision;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.f_19853_ = level;
        this.uuid = UUID.randomUUID();
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
        m_6034_(0, 0, 0);
    }

    protected abstract void m_8097_();
    protected abstract void m_7378_(CompoundTag tag);
    protected abstract void m_7380_(CompoundTag tag);

    public EntityType<?> m_6095_() { return type; }
    public int m_19879_() { return id; }
    public void m_20234_(int id) { this.id = id; }
    public UUID m_20148_() { return uuid; }
    public void m_20084_(UUID uuid) { this.uuid = uuid; }
    public Level m_9236_() { return f_19853_; }
    public void setLevel(Level level) { f_19853_ = level; }
    public SynchedEntityData m_20088_() { return f_19804_; }
    public RandomSource m_217043_() { return f_19796_; }
    public DamageSources m_269291_() { return DAMAGE_SOURCES; }

    /** Forge: data that mods keep on the entity. */
    public CompoundTag getPersistentData() { if (persistentData == null) persistentData = new CompoundTag(); return persistentData; }

    // ---- position, size, rotation ----

    public Vec3 m_20182_() { return position; }
    public double m_20185_() { return position.f_82479_; }
    public double m_20186_() { return position.f_82480_; }
    public double m_20189_() { return position.f_82481_; }
    public double m_20188_() { return position.f_82480_ + m_20192_(); }
    public int m_146903_() { return Mth.floor(position.f_82479_); }
    public int m_146907_() { return Mth.floor(position.f_82481_); }
    public BlockPos m_20183_() { return BlockPos.m_274446_(position); }
    public ChunkPos m_146902_() { return new ChunkPos(m_20183_()); }
    public AABB m_20191_() { return bb; }
    public float m_20205_() { return type.width(); }
    public float m_20206_() { return pose == Pose.CROUCHING ? Math.min(1.5F, type.height()) : type.height(); }
    public float m_20192_() { return m_20206_() * 0.85F; }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    /**
     * Non-finite angles become 0 here, where Minecraft logs them and keeps the old angle; the
     * pitch setter below also clamps to [-90, 90], which Minecraft's setXRot doesn't.
     */
    public void m_146922_(float yaw) { yRot = Float.isFinite(yaw) ? yaw : 0; }
    public void m_146926_(float pitch) { xRot = Float.isFinite(pitch) ? Math.max(-90, Math.min(90, pitch)) : 0; }
    /** The horizontal direction the entity faces. */
    public Direction m_6350_() { return Direction.m_122407_(Mth.floor(yRot / 90.0F + 0.5) & 3); }
    public float m_274421_() { return maxUpStep; }
    public void m_274367_(float step) { maxUpStep = step; }

    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
        float w = m_20205_() / 2;
        bb = new AABB(x - w, y, z - w, x + w, y + m_20206_(), z + w);
    }
    public void m_146884_(Vec3 pos) { m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }
    public void m_7678_(double x, double y, double z, float yaw, float pitch) {
        m_6034_(x, y, z);
        f_19854_ = f_19790_ = x; f_19855_ = f_19791_ = y; f_19856_ = f_19792_ = z;
        m_146922_(yaw); m_146926_(pitch);
        f_19859_ = yaw; f_19860_ = pitch;
    }

    public double m_20275_(double x, double y, double z) { double dx = m_20185_() - x, dy = m_20186_() - y, dz = m_20189_() - z; return dx * dx + dy * dy + dz * dz; }
    public double m_20238_(Vec3 v) { return m_20275_(v.f_82479_, v.f_82480_, v.f_82481_); }
    public double m_20280_(Entity e) { return m_20238_(e.m_20182_()); }
    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); }

    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 v) { deltaMovement = v; }
    public void m_20334_(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); }

    // ---- state ----

    public boolean m_6084_() { return !m_213877_(); }
    public boolean m_213877_() { return f_146795_ != null; }
    public RemovalReason removalReason() { return f_146795_; }
    public void m_142687_(RemovalReason reason) { if (f_146795_ == null) f_146795_ = reason; }
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
    public boolean m_20096_() { return onGround; }
    public void m_6853_(boolean value) { onGround = value; }
    /**
     * Always false in this stub, which has no vehicles or passengers; Minecraft answers from the
     * entity's vehicle and passenger list.
     */
    public boolean m_20159_() { return false; }
    public boolean m_20160_() { return false; }
    /** Leaves any vehicle; the stand-in has none. */
    public void m_19877_() {}
    public boolean m_5833_() { return false; }
    public boolean m_6144_() { return shiftKeyDown; }
    /**
     * The pose and box change with the key here; in Minecraft only the flag changes, and the pose
     * follows later from the player's pose update.
     */
    public void m_20260_(boolean down) { shiftKeyDown = down; pose = down ? Pose.CROUCHING : Pose.STANDING; m_146884_(position); }
    public boolean m_6047_() { return shiftKeyDown; }
    public boolean m_20142_() { return sprinting; }
    public void m_6858_(boolean value) { sprinting = value; }
    public boolean m_20145_() { return invisible; }
    public void m_6842_(boolean value) { invisible = value; }
    public boolean m_20067_() { return silent; }
    public Pose m_20089_() { return pose; }
    public void m_20124_(Pose value) { pose = value; }
    /**
     * Any fluid at the feet block counts here, lava included, where Minecraft tracks water contact
     * from fluid updates; m_20077_ below never reports lava, unlike Minecraft.
     */
    public boolean m_20072_() { return !f_19853_.m_6425_(m_20183_()).m_76178_(); }
    public boolean m_20077_() { return false; }
    public boolean m_6072_() { return true; }

    /** Whether the eyes are inside a block that has a collision box. */
    public boolean m_5830_() {
        // Any block with a collision box counts here; Minecraft also requires the block to
        // suffocate, so glass, for example, doesn't.
        Vec3 eye = new Vec3(m_20185_(), m_20188_(), m_20189_());
        double w = m_20205_() * 0.8 / 2;
        return !f_19853_.blockCollisions(new AABB(eye.f_82479_ - w, eye.f_82480_ - 5.0E-7, eye.f_82481_ - w, eye.f_82479_ + w, eye.f_82480_ + 5.0E-7, eye.f_82481_ + w)).isEmpty();
    }

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    /** Plays a sound from the entity for everyone around. */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        if (!m_20067_() && sound != null) f_19853_.playSound(null, m_20185_(), m_20186_(), m_20189_(), sound, m_5720_(), volume, pitch);
    }

    /** Where the entity's sounds belong in the sound options. */
    public net.minecraft.sounds.SoundSource m_5720_() { return net.minecraft.sounds.SoundSource.NEUTRAL; }

    // ---- ticking and motion ----

    public void m_8119_() { m_6075_(); }

    public void m_6075_() {
        f_19854_ = m_20185_(); f_19855_ = m_20186_(); f_19856_ = m_20189_();
        f_19859_ = yRot; f_19860_ = xRot;
        f_19790_ = f_19854_; f_19791_ = f_19855_; f_19792_ = f_19856_;
        f_19867_ = f_19787_;
        f_19797_++;
        // The stub hurts with Float.MAX_VALUE, which a plain Entity ignores; in Minecraft a plain
        // entity is discarded here and a living one takes 4 damage.
        if (m_20186_() < f_19853_.m_141937_() - 64) m_6469_(m_269291_().m_269341_(), Float.MAX_VALUE);
    }

    /** Moves by the motion against the collision boxes of blocks, one axis at a time, stepping up low ledges on the ground. */
    public void move(Vec3 motion) {
        Vec3 done = collide(motion);
        if (onGround && (done.f_82479_ != motion.f_82479_ || done.f_82481_ != motion.f_82481_) && maxUpStep > 0) {
            AABB saved = bb;
            Vec3 up = collide(new Vec3(0, maxUpStep, 0));
            bb = bb.m_82383_(up);
            Vec3 across = collide(new Vec3(motion.f_82479_, 0, motion.f_82481_));
            bb = bb.m_82383_(across);
            Vec3 down = collide(new Vec3(0, -maxUpStep, 0));
            bb = saved;
            Vec3 stepped = up.m_82549_(across).m_82549_(down);
            if (stepped.m_165925_() > done.m_165925_()) done = stepped;
        }
        horizontalCollision = done.f_82479_ != motion.f_82479_ || done.f_82481_ != motion.f_82481_;
        onGround = motion.f_82480_ < 0 && done.f_82480_ != motion.f_82480_;
        if (done.f_82480_ != motion.f_82480_) deltaMovement = new Vec3(deltaMovement.f_82479_, 0, deltaMovement.f_82481_);
        f_19787_ += (float) Math.sqrt(done.m_165925_()) * 0.6F;
        m_146884_(position.m_82549_(done));
        if (onGround && f_19789_ > 0) { float fell = f_19789_; f_19789_ = 0; causeFallDamage(fell); }
        else if (done.f_82480_ < 0) f_19789_ -= (float) done.f_82480_;
    }

    protected void causeFallDamage(float distance) {}

    private Vec3 collide(Vec3 motion) {
        List<AABB> blocks = f_19853_.blockCollisions(bb.m_82369_(motion));
        double x = motion.f_82479_, y = motion.f_82480_, z = motion.f_82481_;
        AABB box = bb;
        y = clip(blocks, box, y, 1); box = box.m_82386_(0, y, 0);
        // X always goes before Z here; Minecraft moves along the larger horizontal component
        // first, so sliding into corners can differ.
        x = clip(blocks, box, x, 0); box = box.m_82386_(x, 0, 0);
        z = clip(blocks, box, z, 2);
        return new Vec3(x, y, z);
    }

    private static double clip(List<AABB> blocks, AABB box, double d, int axis) {
        for (AABB b : blocks) {
            boolean overlap = switch (axis) {
                case 0 -> box.f_82289_ < b.f_82292_ && box.f_82292_ > b.f_82289_ && box.f_82290_ < b.f_82293_ && box.f_82293_ > b.f_82290_;
                case 1 -> box.f_82288_ < b.f_82291_ && box.f_82291_ > b.f_82288_ && box.f_82290_ < b.f_82293_ && box.f_82293_ > b.f_82290_;
                default -> box.f_82288_ < b.f_82291_ && box.f_82291_ > b.f_82288_ && box.f_82289_ < b.f_82292_ && box.f_82292_ > b.f_82289_;
            };
            if (!overlap) continue;
            double lo = axis == 0 ? box.f_82288_ : axis == 1 ? box.f_82289_ : box.f_82290_;
            double hi = axis == 0 ? box.f_82291_ : axis == 1 ? box.f_82292_ : box.f_82293_;
            double blo = axis == 0 ? b.f_82288_ : axis == 1 ? b.f_82289_ : b.f_82290_;
            double bhi = axis == 0 ? b.f_82291_ : axis == 1 ? b.f_82292_ : b.f_82293_;
            if (d > 0 && hi <= blo + 1.0E-7) d = Math.min(d, blo - hi);
            else if (d < 0 && lo >= bhi - 1.0E-7) d = Math.max(d, bhi - lo);
        }
        return Math.abs(d) < 1.0E-7 ? 0 : d;
    }

    // ---- dimensions ----

    /** Forge: moves the entity to another level through the teleporter, which places it there. */
    public Entity changeDimension(ServerLevel destination, ITeleporter teleporter) {
        // No EntityTravelToDimensionEvent is posted, so listeners can't cancel the trip as they
        // can in Forge.
        if (!(f_19853_ instanceof ServerLevel old) || m_213877_()) return null;
        // The spawnPortal argument is ignored and no entry point is worked out, so the copy keeps
        // the old coordinates unless the teleporter moves it.
        Entity moved = teleporter.placeEntity(this, old, destination, yRot, spawnPortal -> {
            Entity copy = m_6095_().m_20615_(destination);
            if (copy == null) return null;
            copy.restoreFrom(this);
            destination.m_7967_(copy);
            return copy;
        });
        m_142687_(RemovalReason.CHANGED_DIMENSION);
        return moved;
    }

    protected void restoreFrom(Entity old) {
        CompoundTag tag = old.m_20240_(new CompoundTag());
        m_20258_(tag);
        deltaMovement = old.deltaMovement;
        f_19797_ = old.f_19797_;
    }

    // ---- saving ----

    public CompoundTag m_20240_(CompoundTag tag) {
        // Pos is a list of compounds holding v, and rotation goes in Yaw and Pitch; Minecraft
        // writes doubles and a Rotation list plus motion, fire and more, so the formats don't mix.
        ListTag pos = new ListTag();
        for (double d : new double[] {m_20185_(), m_20186_(), m_20189_()}) {
            CompoundTag c = new CompoundTag();
            c.m_128347_("v", d);
            pos.add(c);
        }
        tag.m_128365_("Pos", pos);
        tag.m_128350_("Yaw", yRot);
        tag.m_128350_("Pitch", xRot);
        tag.m_128362_("UUID", uuid);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        ListTag pos = tag.m_128437_("Pos", Tag.TAG_COMPOUND);
        if (pos.size() == 3) m_6034_(pos.m_128728_(0).m_128459_("v"), pos.m_128728_(1).m_128459_("v"), pos.m_128728_(2).m_128459_("v"));
        m_146922_(tag.m_128457_("Yaw"));
        m_146926_(tag.m_128457_("Pitch"));
        if (tag.m_128441_("UUID")) uuid = tag.m_128342_("UUID");
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData").m_6426_();
        m_7378_(tag);
    }

    @Override public String toString() {
        return String.format(java.util.Locale.ROOT, "%s['%s'/%d, l='%s', x=%.2f, y=%.2f, z=%.2f]", getClass().getSimpleName(), type, id,
                f_19853_ == null ? "~NULL~" : f_19853_.m_46472_().m_135782_(), m_20185_(), m_20186_(), m_20189_());
    }

}
