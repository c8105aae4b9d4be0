/*
 * Moves an entity's motion from one threshold shape to another: both positions pass through
 * ThresholdPortals.map, while the velocity is rotated by the target angle minus the source angle
 * plus a half turn (Math.PI).
 */
package dev.calvonix.backrooms;

import net.minecraft.world.phys.Vec3;

public final class ThresholdTransition {
    public record Motion(Vec3 previous, Vec3 current, Vec3 velocity) {
    }

    public static Motion mapMotion(ThresholdShape from, ThresholdShape to, Vec3 previous, Vec3 current, Vec3 velocity) {
        Vec3 transformedVelocityRelativeToPortal = ThresholdPortals.rotate(velocity, to.angle() - from.angle() + Math.PI);
        Vec3 newLastTickPosition = ThresholdPortals.map(previous, from, to);
        Vec3 newThisTickPosition = ThresholdPortals.map(current, from, to);
        return new Motion(newLastTickPosition, newThisTickPosition, transformedVelocityRelativeToPortal);
    }
}
