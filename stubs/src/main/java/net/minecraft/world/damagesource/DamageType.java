// Stand-in for Minecraft 1.20.1's DamageType (not served here): only what the backrooms mod uses.
package net.minecraft.world.damagesource;

/** A kind of damage, by its message id. */
public record DamageType(String msgId) {
}
