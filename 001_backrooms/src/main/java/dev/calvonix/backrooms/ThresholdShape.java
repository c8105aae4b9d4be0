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
    public Direction right() {
        return this.axis == Direction.Axis.X ? Direction.EAST : Direction.SOUTH;
    }

    /**
     * X, y coordinates may be -1 or width/height this includes 1-block padding for the frame
     */
    public BlockPos cell(int x, int y) {
        return this.origin.relative(this.right(), x).above(y);
    }

    public BlockState frameState(int x, int y) {
        return Content.block("threshold_frame").defaultBlockState()
                .setValue(RotatedPillarBlock.AXIS, y != -1 && y != this.height ? Direction.Axis.Y : this.axis);
    }

    public Vec3 center() {
        return Vec3.atLowerCornerOf(this.origin)
                .add(this.axis == Direction.Axis.X ? this.width / 2.0 : 0.5, this.height / 2.0, this.axis == Direction.Axis.Z ? this.width / 2.0 : 0.5);
    }

    public double angle() {
        return this.axis == Direction.Axis.X ? 0.0 : -Math.PI / 2.0;
    }

    public boolean within(BlockPos button, double radius) {
        double best = Double.MAX_VALUE;

        for (int x = -1; x <= this.width; x++) {
            for (int y = -1; y <= this.height; y++) {
                if (x == -1 || x == this.width || y == -1 || y == this.height) {
                    best = Math.min(best, this.cell(x, y).distSqr(button));
                }
            }
        }

        return best <= radius * radius;
    }

    public boolean loaded(Level level) {
        return level.hasChunkAt(this.cell(-1, -1)) && level.hasChunkAt(this.cell(this.width, -1)) && level.hasChunkAt(this.cell(-1, this.height)) && level.hasChunkAt(this.cell(this.width, this.height));
    }

    public boolean intact(Level level) {
        for (int x = -1; x <= this.width; x++) {
            for (int y = -1; y <= this.height; y++) {
                BlockPos pos = this.cell(x, y);
                if (!level.hasChunkAt(pos)) return false;

                BlockState state = level.getBlockState(pos);

                if (x == -1 || x == this.width || y == -1 || y == this.height) {
                    if (!frame(state))
                        return false;
                } else if (!state.isAir() && !state.is(Content.THRESHOLD_FIELD.get())) {
                    return false;
                }
            }
        }

        return true;
    }

    public static boolean frame(BlockState state) {
        return state.is(Content.block("threshold_frame"));
    }

    public static ThresholdShape find(Level level, BlockPos inside, Direction.Axis axis) {
        Direction right = axis == Direction.Axis.X ? Direction.EAST : Direction.SOUTH;

        BlockPos bottom = inside;
        int down = 0;
        while (down < 6 && !frame(level.getBlockState(bottom.below()))) {
            bottom = bottom.below();
            down++;
        }
        if (!frame(level.getBlockState(bottom.below()))) return null;

        int side = 0;
        while (side < 6 && !frame(level.getBlockState(bottom.relative(right.getOpposite())))) {
            bottom = bottom.relative(right.getOpposite());
            side++;
        }
        if (!frame(level.getBlockState(bottom.relative(right.getOpposite())))) return null;

        int w = 0;
        int h = 0;
        while (w <= 6 && !frame(level.getBlockState(bottom.relative(right, w)))) {
            w++;
        }
        while (h <= 6 && !frame(level.getBlockState(bottom.above(h)))) {
            h++;
        }

        if (w >= 2 && w <= 6 && h >= 3 && h <= 6) {
            ThresholdShape shape = new ThresholdShape(bottom.immutable(), axis, w, h);
            return shape.intact(level) ? shape : null;
        }

        return null;
    }
}
