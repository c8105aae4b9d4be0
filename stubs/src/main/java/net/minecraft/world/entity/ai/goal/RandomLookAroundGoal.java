// Stand-in for Minecraft 1.20.1's RandomLookAroundGoal (not served here): only what the backrooms mod uses.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

/** Now and then turns its head to a random side for a moment. */
public class RandomLookAroundGoal extends Goal {
    private final Mob mob;
    private double relX, relZ;
    private int time;

    public RandomLookAroundGoal(Mob mob) { this.mob = mob; m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK)); }

    @Override public boolean m_8036_() { return mob.m_217043_().m_188501_() < 0.02F; }
    @Override public boolean m_8045_() { return time >= 0; }
    @Override public void m_8056_() {
        double angle = Math.PI * 2 * mob.m_217043_().m_188500_();
        relX = Math.cos(angle);
        relZ = Math.sin(angle);
        time = 20 + mob.m_217043_().m_188503_(20);
    }
    @Override public void m_8037_() {
        time--;
        mob.m_21563_().lookAt(mob.m_20185_() + relX, mob.m_20188_(), mob.m_20189_() + relZ);
    }
}
