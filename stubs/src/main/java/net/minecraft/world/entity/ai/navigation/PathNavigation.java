// Stand-in for Minecraft 1.20.1's PathNavigation (not served here): plain straight paths over floor blocks.
package net.minecraft.world.entity.ai.navigation;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Finds a straight line of walkable blocks (floor below, room for the body, a step of one block at most)
 * from the mob towards a target, stopping at walls, and walks the mob along it.
 */
public class PathNavigation {
    private final Mob mob;
    private final Level level;
    private Path path;
    private double speedModifier;
    private int stuckTicks;
    private Vec3 lastPosition = Vec3.f_82478_;

    public PathNavigation(Mob mob, Level level) { this.mob = mob; this.level = level; }

    private boolean walkable(BlockPos pos) {
        BlockPos below = pos.m_7495_();
        if (!level.m_46805_(pos) || !level.m_8055_(below).m_60783_(level, below, Direction.UP)) return false;
        AABB body = mob.m_20191_().m_82383_(Vec3.m_82539_(pos).m_82546_(mob.m_20182_()));
        return level.m_45756_(mob, body);
    }

    public Path m_7864_(BlockPos target, int accuracy) {
        BlockPos start = mob.m_20183_();
        List<BlockPos> nodes = new ArrayList<>();
        double dx = target.m_123341_() - start.m_123341_(), dz = target.m_123343_() - start.m_123343_();
        int steps = (int) Math.ceil(Math.max(Math.abs(dx), Math.abs(dz)));
        BlockPos at = start;
        for (int i = 1; i <= steps; i++) {
            int x = start.m_123341_() + (int) Math.round(dx * i / steps), z = start.m_123343_() + (int) Math.round(dz * i / steps);
            BlockPos next = null;
            for (int dy : new int[] {0, 1, -1}) {
                BlockPos c = new BlockPos(x, at.m_123342_() + dy, z);
                if (walkable(c)) { next = c; break; }
            }
            if (next == null) break;
            nodes.add(next);
            at = next;
        }
        boolean reached = Math.max(Math.abs(at.m_123341_() - target.m_123341_()), Math.abs(at.m_123343_() - target.m_123343_())) <= Math.max(1, accuracy)
                && Math.abs(at.m_123342_() - target.m_123342_()) <= 1 + accuracy;
        return nodes.isEmpty() && !reached ? null : new Path(nodes, target, reached);
    }

    public boolean m_26536_(Path path, double speed) {
        if (path == null || path.m_77392_()) { this.path = null; return false; }
        this.path = path;
        speedModifier = speed;
        stuckTicks = 0;
        return true;
    }

    public void m_26517_(double speed) { speedModifier = speed; }
    public void m_26573_() { path = null; }
    public boolean m_26571_() { return path == null || path.m_77392_(); }
    public Path m_26570_() { return path; }
    /** No progress for five seconds (the game checks every 100 ticks). */
    public boolean m_26577_() { return stuckTicks > 100; }

    /** Walks towards the next node; a node within half a block is passed. */
    public void tick() {
        if (m_26571_()) return;
        Vec3 node = Vec3.m_82539_(path.m_77400_());
        Vec3 here = mob.m_20182_();
        double dx = node.f_82479_ - here.f_82479_, dz = node.f_82481_ - here.f_82481_;
        if (dx * dx + dz * dz < 0.25) { path.advance(); return; }
        double length = Math.sqrt(dx * dx + dz * dz);
        double speed = mob.m_21133_(Attributes.f_22279_) * speedModifier * 0.45;
        mob.m_20334_(dx / length * speed, mob.m_20184_().f_82480_, dz / length * speed);
        mob.m_146922_((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
        stuckTicks = here.m_82557_(lastPosition) < 1.0E-4 ? stuckTicks + 1 : 0;
        lastPosition = here;
    }
}
