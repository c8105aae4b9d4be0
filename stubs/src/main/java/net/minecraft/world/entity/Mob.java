// Stand-in for Minecraft 1.20.1's Mob (not served here): only what the backrooms mod uses.
package net.minecraft.world.entity;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

/** A mob that runs its goals, walks its path and attacks its target. */
public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    private final PathNavigation navigation;
    private final LookControl lookControl;
    private LivingEntity target;
    private boolean persistenceRequired;
    protected int f_21364_;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        navigation = new PathNavigation(this, level);
        lookControl = new LookControl(this);
        if (level != null && !level.f_46443_) m_8099_();
    }

    protected void m_8099_() {}

    public PathNavigation m_21573_() { return navigation; }
    public LookControl m_21563_() { return lookControl; }
    public LivingEntity m_5448_() { return target; }
    public void m_6710_(LivingEntity target) { this.target = target; }
    public void m_21530_() { persistenceRequired = true; }
    public boolean isPersistenceRequired() { return persistenceRequired; }
    protected SoundEvent m_7515_() { return null; }

    /**
     * The game's Mob also runs sensing and its move, look and jump controls in this step; this
     * stub does not.
     */
    @Override protected void serverAiStep() {
        f_21346_.m_25373_();
        f_21345_.m_25373_();
        navigation.tick();
    }

    /** Hits the target with the attack damage attribute. */
    public boolean m_7327_(Entity target) {
        AttributeInstance damage = m_21051_(Attributes.f_22281_);
        // No enchantment damage bonus, knockback or fire aspect is applied, unlike the game's Mob.
        boolean hit = target.m_6469_(m_269291_().mobAttack(this), damage == null ? 2.0F : (float) damage.m_22135_());
        if (hit) m_6674_(net.minecraft.world.InteractionHand.MAIN_HAND);
        return hit;
    }
}
