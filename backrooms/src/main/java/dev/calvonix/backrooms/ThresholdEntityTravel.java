/*
 * Carries entities other than server players through a threshold portal into its target dimension,
 * once per tick call. tick finds candidates around the portal shape and remembers each one's last
 * sampled position in portal.entityPrevious. It then tests the movement since that sample with
 * ThresholdPortals.crosses. If the target side is not ready, or the mapped spot is blocked, hold
 * pulls the entity back to a waiting point and stops it. Otherwise ThresholdTransition.mapMotion
 * gives the destination, and changeDimension places the entity there, with an 8-tick cooldown in
 * persistent data on both sides.
 */
package dev.calvonix.backrooms;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.ITeleporter;

public final class ThresholdEntityTravel {
    public static void tick(ServerLevel level, ThresholdPortalBlockEntity portal) {
        // The box reaches width + 4 blocks either side of the shape center on X and Z and 2 blocks
        // beyond the shape's height, so entities are sampled before they reach it. The predicate
        // excludes ServerPlayer and filters on m_6084_, m_20159_ and m_20160_.
        List<Entity> entities = level.m_6249_(null,
                new AABB(portal.shape.center().f_82479_ - portal.shape.width() - 4.0,
                        portal.shape.origin().m_123342_() - 2,
                        portal.shape.center().f_82481_ - portal.shape.width() - 4.0,
                        portal.shape.center().f_82479_ + portal.shape.width() + 4.0,
                        portal.shape.origin().m_123342_() + portal.shape.height() + 2,
                        portal.shape.center().f_82481_ + portal.shape.width() + 4.0),
                e -> !(e instanceof ServerPlayer) && e.m_6084_() && !e.m_20159_() && !e.m_20160_());
        // Forgets samples for entities no longer in the box, so an entity that comes back later
        // falls back to its old-position fields instead of a stale sample.
        portal.entityPrevious.keySet().retainAll(entities.stream().map(Entity::m_20148_).collect(Collectors.toSet()));
        if (entities.isEmpty()) return;
        ServerLevel target = level.m_7654_().m_129880_(portal.targetDimension);
        if (target == null) return;
        ThresholdPreloader.warm(target, portal.target);
        for (Entity entity : entities) {
            // sample runs before the skip checks, so the stored position stays current even for
            // entities skipped this tick.
            Vec3 previous = sample(portal, entity);
            if (entity.m_213877_() || entity.f_19797_ < 2 || entity.m_9236_() != level
                    || !entity.m_6072_()) continue;
            long now = level.m_7654_().m_129783_().m_46467_();
            // Skips the entity while its cooldown tick lies ahead, when it moved more than 8
            // blocks since the sample (squared distance 64), or when the segment does not cross
            // the shape.
            if (now < entity.getPersistentData().m_128454_("threshold_cooldown")
                    || previous.m_82557_(entity.m_20182_()) > 64.0
                    || !ThresholdPortals.crosses(previous, entity.m_20182_(),
                    portal.shape, entity.m_20205_(), entity.m_20206_())) continue;
            if (!ThresholdPreloader.ready(target, portal.target)
                    || !ThresholdPortals.activeIntact(target, portal.target)) {
                hold(entity, portal.shape, previous);
                // After hold, the stored sample is replaced with the held position, so the next
                // tick measures movement from there.
                portal.entityPrevious.put(entity.m_20148_(), entity.m_20182_());
                continue;
            }
            ThresholdTransition.Motion motion = ThresholdTransition.mapMotion(
                    portal.shape, portal.target, previous,
                    entity.m_20182_(), entity.m_20184_());
            Vec3 current = motion.current();
            // destination is the current bounding box shifted by the mapped offset. It must lie
            // inside the target's m_6857_ border and pass m_45756_ before the entity travels.
            AABB destination = entity.m_20191_().m_82383_(current.m_82546_(entity.m_20182_()));
            if (!target.m_6857_().m_61937_(BlockPos.m_274446_(current))
                    || !target.m_45756_(entity, destination)) {
                hold(entity, portal.shape, previous);
                portal.entityPrevious.put(entity.m_20148_(), entity.m_20182_());
                continue;
            }
            // The yaw turns by the angle between the target and source planes plus half a turn,
            // converted from radians. For example, equal angles subtract 180 degrees.
            float yaw = entity.m_146908_() - (float) Math.toDegrees(portal.target.angle()
                    - portal.shape.angle() + Math.PI);
            // The cooldown is written on the entity before travel and again on moved afterwards,
            // so either instance carries it.
            entity.getPersistentData().m_128356_("threshold_cooldown", now + 8L);
            Entity moved = entity.changeDimension(target, new ITeleporter() {
                @Override
                public Entity placeEntity(Entity transferred, ServerLevel old,
                                          ServerLevel destination, float yawRot,
                                          Function<Boolean, Entity> existing) {
                    // The entity from existing.apply(false) is placed at the mapped position with
                    // the turned yaw and the source's m_146909_ value.
                    Entity result = existing.apply(false);
                    result.m_7678_(current.f_82479_, current.f_82480_,
                            current.f_82481_, yaw, transferred.m_146909_());
                    return result;
                }

                @Override
                public boolean playTeleportSound(ServerPlayer player,
                                                 ServerLevel old,
                                                 ServerLevel destination) {
                    return false;
                }
            });
            if (moved != null) {
                moved.m_20256_(motion.velocity());
                // Both coordinate field sets are set to the mapped previous point. sample falls
                // back to the f_19854_ set when no sample is stored.
                moved.f_19854_ = moved.f_19790_ = motion.previous().f_82479_;
                moved.f_19855_ = moved.f_19791_ = motion.previous().f_82480_;
                moved.f_19856_ = moved.f_19792_ = motion.previous().f_82481_;
                moved.f_19789_ = 0.0F;
                moved.f_19812_ = true;
                moved.getPersistentData().m_128356_("threshold_cooldown", now + 8L);
            }
        }
    }

    /**
     * Stores the current position and returns the one stored before it. With no earlier sample, it
     * returns the entity's f_19854_, f_19855_ and f_19856_ coordinates.
     */
    static Vec3 sample(ThresholdPortalBlockEntity portal, Entity entity) {
        Vec3 previous = portal.entityPrevious.put(entity.m_20148_(), entity.m_20182_());
        return previous == null ? new Vec3(entity.f_19854_, entity.f_19855_,
                entity.f_19856_) : previous;
    }

    /**
     * The entity moves to waitingPoint only if its shifted bounding box passes m_45756_ in its own
     * level. Its velocity is zeroed in every case.
     */
    private static void hold(Entity entity, ThresholdShape shape, Vec3 previous) {
        Vec3 safe = ThresholdPortals.waitingPoint(entity.m_20182_(), shape, previous, entity.m_20206_());
        if (entity.m_9236_().m_45756_(entity, entity.m_20191_().m_82383_(safe.m_82546_(entity.m_20182_())))) entity.m_146884_(safe);
        entity.m_20256_(Vec3.f_82478_);
    }
}
