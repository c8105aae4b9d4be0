// Stand-in for Minecraft 1.20.1's WaterAvoidingRandomStrollGoal (not served here): only what the backrooms mod uses.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.pathfinder.Path;

/** Now and then walks to a random spot within ten blocks that it can reach. */
public class WaterAvoidingRandomStrollGoal extends Goal {
    private final PathfinderMob mob;
    private final double speed;
    private Path path;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speed) { this.mob = mob; this.speed = speed; m_7021_(EnumSet.of(Flag.MOVE)); }

    @Override public boolean m_8036_() {
        if (mob.m_217043_().m_188503_(120) != 0) return false;
        BlockPos target = mob.m_20183_().m_7918_(mob.m_217043_().m_188503_(21) - 10, 0, mob.m_217043_().m_188503_(21) - 10);
        path = mob.m_21573_().m_7864_(target, 0);
        return path != null;
    }
    @Override public boolean m_8045_() { return !mob.m_21573_().m_26571_(); }
    @Override public void m_8056_() { mob.m_21573_().m_26536_(path, speed); }
    @Override public void m_8041_() { mob.m_21573_().m_26573_(); }
}
