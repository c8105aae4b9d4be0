// Stand-in for Minecraft 1.20.1's VoxelShape (not served here): only what the backrooms mod uses.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

/** A shape made of boxes within a block, in block units (0 to 1). */
public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }

    public boolean m_83281_() { return boxes.isEmpty(); }

    /** The boxes moved to a block position. */
    public List<AABB> toAabbs(double x, double y, double z) { return boxes.stream().map(b -> b.m_82386_(x, y, z)).toList(); }

    public boolean coversAll() { return boxes.stream().anyMatch(b -> b.f_82288_ <= 0 && b.f_82289_ <= 0 && b.f_82290_ <= 0 && b.f_82291_ >= 1 && b.f_82292_ >= 1 && b.f_82293_ >= 1); }

    /** Whether one box covers the whole face of the block on that side. */
    public boolean coversFace(Direction face) {
        for (AABB b : boxes) {
            boolean full = switch (face.m_122434_()) {
                case X -> b.f_82289_ <= 0 && b.f_82292_ >= 1 && b.f_82290_ <= 0 && b.f_82293_ >= 1;
                case Y -> b.f_82288_ <= 0 && b.f_82291_ >= 1 && b.f_82290_ <= 0 && b.f_82293_ >= 1;
                case Z -> b.f_82288_ <= 0 && b.f_82291_ >= 1 && b.f_82289_ <= 0 && b.f_82292_ >= 1;
            };
            double side = switch (face) {
                case DOWN -> b.f_82289_; case UP -> 1 - b.f_82292_; case NORTH -> b.f_82290_;
                case SOUTH -> 1 - b.f_82293_; case WEST -> b.f_82288_; case EAST -> 1 - b.f_82291_;
            };
            if (full && side <= 0) return true;
        }
        return false;
    }
}
