/*
 * Holds per-block portal state: this block's shape, the paired target shape and the target
 * dimension, saved to and loaded from NBT. Every block of a portal carries the same shape, but
 * only the block at the shape's origin acts as controller. Each server tick the controller checks
 * its frame, runs entity travel and streaming, and aligns its housing once. The other blocks only
 * watch for a vanished controller and close both sides when it is gone.
 */
package dev.calvonix.backrooms;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public final class ThresholdPortalBlockEntity extends BlockEntity {
    /**
     * Null until configure or load sets it; tick does nothing while it is null.
     */
    public ThresholdShape shape;
    public ThresholdShape target;
    public ResourceKey<Level> targetDimension;
    /**
     * Last seen position per entity id, left package-visible for the travel code to fill and read.
     */
    final Map<UUID, Vec3> entityPrevious = new HashMap<>();
    private long ticks;
    /**
     * Starts at -1 so the first tick always runs; afterwards it holds the game time of the last
     * run to stop a second run in the same game tick.
     */
    private long lastTicked = -1L;
    /**
     * Held only in memory and never saved, so the housing is aligned again after each reload.
     */
    private boolean visualAligned;

    public ThresholdPortalBlockEntity(BlockPos position, BlockState state) {
        super(Content.THRESHOLD_ENTITY.get(), position, state);
    }

    /**
     * Example: a portal whose shape origin is (10, 64, 5) makes only the block entity at that
     * exact position the controller.
     */
    public boolean controller() {
        return shape != null && f_58858_.equals(shape.origin());
    }

    public void configure(ThresholdShape shape, ResourceKey<Level> dimension, ThresholdShape target) {
        this.shape = shape;
        this.targetDimension = dimension;
        this.target = target;
        // Marks the block entity as changed so the new fields get saved.
        m_6596_();
    }

    public static void tick(Level level, BlockPos position, BlockState state,
                            ThresholdPortalBlockEntity portal) {
        // The game time guard skips any extra call within one game tick, so the 10 and 20 tick
        // intervals count game ticks.
        if (portal.shape == null || portal.lastTicked == level.m_46467_()) {
            return;
        }
        portal.lastTicked = level.m_46467_();
        portal.ticks++;
        if (!portal.controller()) {
            // Every 20 ticks a non-controller block checks whether the origin chunk is loaded yet
            // has no portal block entity there, which means the controller is gone.
            if (portal.ticks % 20L == 0L
                    && level.m_46805_(portal.shape.origin())
                    && !(level.m_7702_(portal.shape.origin()) instanceof ThresholdPortalBlockEntity)) {
                ServerLevel target = ((ServerLevel) level).m_7654_().m_129880_(portal.targetDimension);
                if (target != null) {
                    // The target shape's area is loaded first so closing the far side can act on
                    // it, and a missing target dimension skips only that side.
                    ThresholdPortals.loadShape(target, portal.target);
                    ThresholdPortals.close(target, portal.target, false);
                }
                ThresholdPortals.close((ServerLevel) level, portal.shape, false);
            }
            return;
        }
        if (!portal.visualAligned) {
            ThresholdPortals.alignHousing((ServerLevel) level, portal.shape);
            portal.visualAligned = true;
        }
        // Every 10 ticks a loaded controller whose frame is no longer intact closes the portal,
        // and skips travel and streaming for this tick.
        if (portal.ticks % 10L == 0L
                && portal.shape.loaded(level)
                && !ThresholdPortals.activeIntact((ServerLevel) level, portal.shape)) {
            ThresholdPortals.close((ServerLevel) level, portal.shape, true);
            return;
        }
        ThresholdEntityTravel.tick((ServerLevel) level, portal);
        ThresholdStreaming.tick((ServerLevel) level, portal);
    }

    public static CompoundTag writeShape(ThresholdShape shape) {
        CompoundTag stored = new CompoundTag();
        // The origin is packed into a single long, and the axis is stored as a flag that is true
        // only for Z.
        stored.m_128356_("origin", shape.origin().m_121878_());
        stored.m_128379_("z", shape.axis() == Direction.Axis.Z);
        stored.m_128405_("width", shape.width());
        stored.m_128405_("height", shape.height());
        return stored;
    }

    public static ThresholdShape readShape(CompoundTag stored) {
        // Any non-Z axis reads back as X, and the sizes are clamped: a stored width of 9 becomes 6
        // and a height of 1 becomes 3.
        return new ThresholdShape(
                BlockPos.m_122022_(stored.m_128454_("origin")),
                stored.m_128471_("z") ? Direction.Axis.Z : Direction.Axis.X,
                Mth.m_14045_(stored.m_128451_("width"), 2, 6),
                Mth.m_14045_(stored.m_128451_("height"), 3, 6)
        );
    }

    @Override
    protected void m_183515_(CompoundTag stored) {
        super.m_183515_(stored);
        // Writes nothing for an unconfigured portal; when shape is set, target and targetDimension
        // are written with it.
        if (shape != null) {
            stored.m_128365_("shape", writeShape(shape));
            stored.m_128365_("target", writeShape(target));
            stored.m_128359_("dimension", targetDimension.m_135782_().toString());
        }
    }

    @Override
    public void m_142466_(CompoundTag stored) {
        super.m_142466_(stored);
        // Without a shape key the fields keep their current values, and with one the target and
        // dimension keys are read alongside it.
        if (stored.m_128441_("shape")) {
            shape = readShape(stored.m_128469_("shape"));
            target = readShape(stored.m_128469_("target"));
            targetDimension = ResourceKey.m_135785_(
                    Registries.f_256858_,
                    new ResourceLocation(stored.m_128461_("dimension"))
            );
        }
    }
}
