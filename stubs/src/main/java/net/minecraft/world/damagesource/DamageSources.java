// Stand-in for Minecraft 1.20.1's DamageSources (not served here): only what the backrooms mod uses.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    /** Falling out of the world: kills through anything. */
    public DamageSource m_269341_() { return new DamageSource(DamageTypes.OUT_OF_WORLD, null); }
    public DamageSource fall() { return new DamageSource(DamageTypes.f_268671_, null); }
    public DamageSource inWall() { return new DamageSource(DamageTypes.f_268612_, null); }
    public DamageSource generic() { return new DamageSource(DamageTypes.GENERIC, null); }
    public DamageSource mobAttack(LivingEntity attacker) { return new DamageSource(DamageTypes.MOB_ATTACK, attacker); }
    public DamageSource playerAttack(Player attacker) { return new DamageSource(DamageTypes.PLAYER_ATTACK, attacker); }

    /** For the host: the source of a name as the game's messages call it (fall, inWall, generic, outOfWorld). */
    public DamageSource byName(String name) {
        return switch (name) {
            case "fall" -> fall();
            case "inWall" -> inWall();
            case "outOfWorld" -> m_269341_();
            case "generic" -> generic();
            default -> null;
        };
    }
}
