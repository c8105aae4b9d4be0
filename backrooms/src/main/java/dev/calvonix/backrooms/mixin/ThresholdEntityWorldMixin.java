/*
 * Gives Entity a setter that rebinds its level field directly and clears its removal reason,
 * bypassing Entity's own level-change logic.
 */
package dev.calvonix.backrooms.mixin;

import dev.calvonix.backrooms.client.ThresholdWorldAccess;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = Entity.class, remap = false)
public abstract class ThresholdEntityWorldMixin implements ThresholdWorldAccess.EntityWorld {
    @Shadow(remap = false) private Level f_19853_;
    @Shadow(remap = false, aliases = "f_146795_") private Entity.RemovalReason removalReason;

    // Moves the entity into the given level and clears its removal state
    @Override public void backrooms$world(Level value) { f_19853_ = value; removalReason = null; }
}
