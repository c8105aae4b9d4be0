// Stand-in for Minecraft 1.20.1's MobEffectInstance (not served here): only what the backrooms mod uses.
package net.minecraft.world.effect;

import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;

/** An effect on an entity for a number of ticks. */
public class MobEffectInstance {
    /** How strongly a fading effect (darkness) shows: full while it lasts. */
    public static class FactorData {
        private final MobEffectInstance owner;
        FactorData(MobEffectInstance owner) { this.owner = owner; }
        public float m_238413_(LivingEntity entity, float partial) { return owner.duration > 0 ? 1.0F : 0.0F; }
    }

    private final MobEffect effect;
    private int duration;

    public MobEffectInstance(MobEffect effect, int duration) { this.effect = effect; this.duration = duration; }

    public MobEffect m_19544_() { return effect; }
    public int m_19557_() { return duration; }
    public boolean tick() { return --duration > 0; }
    public Optional<FactorData> m_216895_() { return effect == MobEffects.f_216964_ ? Optional.of(new FactorData(this)) : Optional.empty(); }
}
