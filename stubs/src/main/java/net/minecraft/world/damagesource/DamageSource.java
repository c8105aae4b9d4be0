// Stand-in for Minecraft 1.20.1's DamageSource (not served here): only what the backrooms mod uses.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

/** A kind of damage and the entity that dealt it, if any. */
public class DamageSource {
    private final ResourceKey<DamageType> type;
    private final Entity attacker;

    public DamageSource(ResourceKey<DamageType> type, Entity attacker) { this.type = type; this.attacker = attacker; }

    public boolean m_276093_(ResourceKey<DamageType> key) { return type == key; }
    public Entity m_7639_() { return attacker; }
    public ResourceKey<DamageType> type() { return type; }
    /** Damage that armour and invulnerability don't stop. */
    public boolean bypassesInvulnerability() { return type == DamageTypes.OUT_OF_WORLD; }

    @Override public String toString() { return "DamageSource (" + type.m_135782_().m_135815_() + ")"; }
}
