/*
 * Runs the Bacteria monster on the server and its animations on the client. BacteriaHuntGoal
 * decides chasing and sprinting. Each AI step reads the goal's state, syncs a running flag and
 * delivers any pending hit. It also handles chase screams and despawning. On the client, GeckoLib
 * controllers use the synced flag and recent movement to pick idle, walk or run loops, and play
 * step sounds from keyframes. Attack and hurt clips are one-shots triggered by name from the
 * server-side code.
 */
package dev.calvonix.backrooms;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The Bacteria. It hunts through its {@link BacteriaHuntGoal}, lands a hit two ticks after its attack clip starts,
 * screams now and then while sprinting, ignores knockback and despawns when no player is near.
 */
public final class BacteriaEntity extends Monster implements GeoEntity {
    public static final float MODEL_SCALE = 0.7F;
    public static final float BODY_WIDTH = 0.55F;
    public static final float BODY_HEIGHT = 2.9F;
    public static final double MOVEMENT_SPEED = 0.36;
    // ──── Animations ────
    public static final RawAnimation IDLE_LOOP = RawAnimation.begin().thenLoop("animation.bacteria.idle");
    public static final RawAnimation WALK_LOOP = RawAnimation.begin().thenLoop("animation.bacteria.walk");
    public static final RawAnimation RUN_LOOP = RawAnimation.begin().thenLoop("animation.bacteria.run");
    /**
     * Synced entity data lets the client, which has no hunt goal, still tell whether the Bacteria
     * is sprinting.
     */
    private static final EntityDataAccessor<Boolean> RUNNING =
            SynchedEntityData.m_135353_(BacteriaEntity.class, EntityDataSerializers.f_135035_);
    /**
     * MIN_VALUE means no motion has been seen yet, so the grace window in the body controller
     * stays closed.
     */
    private long lastMotionTick = Long.MIN_VALUE;
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private BacteriaHuntGoal huntGoal;
    private int screamCooldown = 100;
    private long hitAt;
    private LivingEntity victim;
    private boolean hadTarget;
    private boolean animationMoving;

    public BacteriaEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        m_274367_(1F);
        f_21364_ = 8;
    }

    public BacteriaHuntGoal huntGoal() {
        return huntGoal;
    }

    public boolean readyToStrike() {
        // Stays false until m_8099_ has created the hunt goal.
        return m_6084_() && huntGoal != null && huntGoal.hasMemory();
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Saves from before the speed change still carry 0.29 as base speed.
        AttributeInstance speed = m_21051_(Attributes.f_22279_);
        // The tolerance only matches a stored value of exactly 0.29, so other custom speeds are
        // left alone.
        if (speed != null && Math.abs(speed.m_22115_() - 0.29) < 1.0E-6) {
            speed.m_22100_(MOVEMENT_SPEED);
        }
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(RUNNING, false);
    }

    /** Synced so the client can pick the run animation. */
    public boolean running() {
        return f_19804_.m_135370_(RUNNING);
    }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        huntGoal = new BacteriaHuntGoal(this);
        f_21345_.m_25352_(2, huntGoal);
        f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.65));
        f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 12F));
        f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
    }

    /** The clip starts now; the hit lands two game ticks later in the AI step. */
    void beginAttack(LivingEntity target) {
        victim = target;
        // The strike waits for m_8107_ to reach this game time. A call made before an earlier
        // strike lands replaces both the victim and the time.
        hitAt = m_9236_().m_46467_() + 2L;
        triggerAnim("attack", "attack");
        m_5496_(Content.sound("entity.bacteria.attack"), 1.0F, 1.0F);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (m_9236_().f_46443_) return;
        if (victim != null && m_9236_().m_46467_() >= hitAt) {
            // Checks that the victim is still alive, within 7.0 plus its m_20205_ value by
            // m_20280_, and in sight. The victim is then cleared either way, so each beginAttack
            // tries at most one hit.
            if (victim.m_6084_() && m_20280_(victim) <= 7.0 + victim.m_20205_() && m_142582_(victim)) {
                m_7327_(victim);
            }
            victim = null;
        }

        boolean chasing = huntGoal != null && huntGoal.hasMemory();
        // A new chase resets the cooldown to 180 ticks, so no scream comes right at the start.
        if (chasing && !hadTarget) screamCooldown = 180;
        hadTarget = chasing;
        boolean running = chasing && huntGoal.sprinting();
        f_19804_.m_135381_(RUNNING, running);

        // While sprinting, a chance to scream each time the per-entity randomized cooldown runs out.
        if (screamCooldown > 0) screamCooldown--;
        // The cooldown only resets while running, so after a pause it waits at 0 and the next
        // sprint rolls at once. A 35% roll screams; either way the next wait is 160 to 299 ticks,
        // for example 160 plus 50 gives 210.
        if (running && screamCooldown == 0) {
            if (f_19796_.m_188501_() < 0.35F) {
                m_5496_(Content.sound("entity.bacteria.chase"), 0.9F, 1.0F);
            }
            screamCooldown = 160 + f_19796_.m_188503_(140);
        }

        // After 600 ticks alive, despawn when no player is within 112 blocks.
        if (f_19797_ > 600 && m_9236_().m_45930_(this, 112.0) == null) {
            m_146870_();
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean ok = super.m_6469_(source, amount);
        // The flinch plays only when damage was accepted, on the server, and the entity survived
        // the hit.
        if (ok && !m_9236_().f_46443_ && m_6084_()) {
            triggerAnim("flinch", "hurt");
        }
        return ok;
    }

    // Ignores knockback.
    @Override
    public void m_147240_(double strength, double x, double z) {
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return Content.sound("entity.bacteria.hurt");
    }

    @Override
    protected SoundEvent m_5592_() {
        return Content.sound("entity.bacteria.hurt");
    }

    /**
     * Left empty because footsteps come from the animation's sound keyframes instead.
     */
    @Override
    protected void m_7355_(BlockPos pos, BlockState block) {
    }

    @Override
    protected SoundEvent m_7515_() {
        return null;
    }

    // GeckoLib's animation controllers drive the model keyframes.
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "body", 0, state -> {
            long now = m_9236_().m_46467_();
            boolean motion = state.isMoving() || m_20184_().m_165925_() > 1.0E-6;
            if (motion) lastMotionTick = now;
            // Stays in the moving loop for up to 2 ticks after the last motion. For example,
            // motion at tick 100 still walks at 102 and goes idle at 103. A dead entity always
            // idles.
            animationMoving = !m_21224_()
                    && (motion || (lastMotionTick != Long.MIN_VALUE && now - lastMotionTick <= 2));
            return state.setAndContinue(animationMoving
                    ? (running() ? RUN_LOOP : WALK_LOOP)
                    : IDLE_LOOP);
        }).setSoundKeyframeHandler(event -> {
            // Step sounds are client-side only. They need the moving loop, ground contact and a
            // non-silent entity, and play at 0.8 when running and 0.65 when walking.
            if (!m_9236_().f_46443_ || !animationMoving || !m_20096_() || m_20067_()) return;
            m_9236_().m_7785_(m_20185_(), m_20186_(), m_20189_(), Content.sound("entity.bacteria.step"),
                    SoundSource.HOSTILE, running() ? 0.8F : 0.65F, 1.0F, false);
        }));
        // Returns STOP until triggerAnim names this controller, so the attack and hurt clips play
        // once over the body loop.
        controllers.add(new AnimationController<>(this, "attack", 0, state -> PlayState.STOP)
                .triggerableAnim("attack", RawAnimation.begin().thenPlay("animation.bacteria.attack_upper")));
        controllers.add(new AnimationController<>(this, "flinch", 0, state -> PlayState.STOP)
                .triggerableAnim("hurt", RawAnimation.begin().thenPlay("animation.bacteria.hurt_upper")));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
