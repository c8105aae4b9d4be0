/*
 * Describes a rectangular doorway standing in a vertical plane, with origin at its lowest inside
 * corner, width running along right(), height running upward, and a one-block ring of frame blocks
 * around the interior. find rebuilds such a doorway from any block inside it: it walks down and
 * then back to the frame, measures the opening, and confirms the result with intact. within and
 * loaded test only the frame ring, against a nearby position and against loaded chunks.
 */
package dev.calvonix.backrooms;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public record ThresholdShape(
        BlockPos origin,
        Direction.Axis axis,
        int width,
        int height
) {
    /**
     * Width runs east for the X axis and south otherwise, so the x offsets in cell always move
     * within the plane of the doorway.
     */
    public Direction right() {
        return this.axis == Direction.Axis.X ? Direction.EAST : Direction.SOUTH;
    }

    /**
     * X, y coordinates may be -1 or width/height this includes 1-block padding for the frame
     */
    public BlockPos cell(int x, int y) {
        return this.origin.m_5484_(this.right(), x).m_6630_(y);
    }

    /**
     * The side columns (every y except -1 and height) stand on the Y axis, while the top and
     * bottom rows, corners included, lie along the doorway axis; x has no effect on the result.
     */
    public BlockState frameState(int x, int y) {
        return Content.block("threshold_frame").m_49966_()
                .m_61124_(RotatedPillarBlock.f_55923_, y != -1 && y != this.height ? Direction.Axis.Y : this.axis);
    }

    /**
     * Half the width is added only along the doorway axis, and 0.5 across it, which centres the
     * point in the one-block-thick plane; for example width 4 on X gives origin plus (2, height/2,
     * 0.5).
     */
    public Vec3 center() {
        return Vec3.m_82528_(this.origin)
                .m_82520_(this.axis == Direction.Axis.X ? this.width / 2.0 : 0.5, this.height / 2.0, this.axis == Direction.Axis.Z ? this.width / 2.0 : 0.5);
    }

    public double angle() {
        return this.axis == Direction.Axis.X ? 0.0 : -Math.PI / 2.0;
    }

    /**
     * Keeps the smallest squared distance from any ring cell and compares it with radius squared,
     * so no square root is needed; for example radius 3 passes when the nearest frame cell is at
     * squared distance 9 or less.
     */
    public boolean within(BlockPos button, double radius) {
        double best = Double.MAX_VALUE;

        for (int x = -1; x <= this.width; x++) {
            for (int y = -1; y <= this.height; y++) {
                if (x == -1 || x == this.width || y == -1 || y == this.height) {
                    best = Math.min(best, this.cell(x, y).m_123331_(button));
                }
            }
        }

        return best <= radius * radius;
    }

    /**
     * Only the four ring corners are checked.
     */
    public boolean loaded(Level level) {
        return level.m_46805_(this.cell(-1, -1)) && level.m_46805_(this.cell(this.width, -1)) && level.m_46805_(this.cell(-1, this.height)) && level.m_46805_(this.cell(this.width, this.height));
    }

    /**
     * Every cell must be loaded and the ring must be frame, while the interior may be air or field
     * blocks, so a doorway that is already partly or fully filled still counts.
     */
    public boolean intact(Level level) {
        for (int x = -1; x <= this.width; x++) {
            for (int y = -1; y <= this.height; y++) {
                BlockPos pos = this.cell(x, y);
                if (!level.m_46805_(pos)) return false;

                BlockState state = level.m_8055_(pos);

                if (x == -1 || x == this.width || y == -1 || y == this.height) {
                    if (!frame(state))
                        return false;
                } else if (!state.m_60795_() && !state.m_60713_(Content.THRESHOLD_FIELD.get())) {
                    return false;
                }
            }
        }

        return true;
    }

    public static boolean frame(BlockState state) {
        return state.m_60713_(Content.block("threshold_frame"));
    }

    public static ThresholdShape find(Level level, BlockPos inside, Direction.Axis axis) {
        Direction right = axis == Direction.Axis.X ? Direction.EAST : Direction.SOUTH;

        BlockPos bottom = inside;
        int down = 0;
        // Steps down until the block below is frame, at most six steps; the check that follows
        // rejects a floor that lies farther away.
        while (down < 6 && !frame(level.m_8055_(bottom.m_7495_()))) {
            bottom = bottom.m_7495_();
            down++;
        }
        if (!frame(level.m_8055_(bottom.m_7495_()))) return null;

        int side = 0;
        // Slides against right in the same way, ending on the lowest inside cell next to the
        // frame.
        while (side < 6 && !frame(level.m_8055_(bottom.m_121945_(right.m_122424_())))) {
            bottom = bottom.m_121945_(right.m_122424_());
            side++;
        }
        if (!frame(level.m_8055_(bottom.m_121945_(right.m_122424_())))) return null;

        int w = 0;
        int h = 0;
        // Counts open cells along right and then upward from that corner; a count of 7 means no
        // frame was found within reach, and the range test below rejects it.
        while (w <= 6 && !frame(level.m_8055_(bottom.m_5484_(right, w)))) {
            w++;
        }
        while (h <= 6 && !frame(level.m_8055_(bottom.m_6630_(h)))) {
            h++;
        }

        // Openings from 2 wide by 3 tall up to 6 by 6 are accepted, and only if the full ring and
        // interior also pass intact.
        if (w >= 2 && w <= 6 && h >= 3 && h <= 6) {
            ThresholdShape shape = new ThresholdShape(bottom.m_7949_(), axis, w, h);
            return shape.intact(level) ? shape : null;
        }

        return null;
    }
}
