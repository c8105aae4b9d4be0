// Stand-in for Minecraft 1.20.1's LookAtPlayerGoal (not served here): only what the backrooms mod uses.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Now and then looks at the nearest entity of a type within range, for a while. */
public class LookAtPlayerGoal extends Goal {
    private final Mob mob;
    private final Class<? extends LivingEntity> type;
    private final float range;
    private Entity target;
    private int time;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> type, float range) {
        this.mob = mob; this.type = type; this.range = range;
        m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override public boolean m_8036_() {
        if (mob.m_217043_().m_188501_() >= 0.02F) return false;
        target = mob.m_9236_().m_5788_(mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), range, e -> type.isInstance(e) && e != mob);
        return target != null;
    }
    @Override public boolean m_8045_() { return target.m_6084_() && mob.m_20280_(target) <= range * range && time > 0; }
    @Override public void m_8056_() { time = 40 + mob.m_217043_().m_188503_(40); }
    @Override public void m_8041_() { target = null; }
    @Override public void m_8037_() { mob.m_21563_().m_24960_(target, 10, 10); time--; }
}
