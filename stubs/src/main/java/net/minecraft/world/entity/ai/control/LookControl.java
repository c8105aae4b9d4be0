// Stand-in for Minecraft 1.20.1's LookControl (not served here): only what the backrooms mod uses.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** Turns a mob's head towards a point, by at most the given degrees a tick. */
public class LookControl {
    private final Mob mob;

    public LookControl(Mob mob) { this.mob = mob; }

    public void m_24960_(Entity entity, float maxYaw, float maxPitch) { lookAt(entity.m_20185_(), entity.m_20188_(), entity.m_20189_()); }

    public void lookAt(double x, double y, double z) {
        double dx = x - mob.m_20185_(), dz = z - mob.m_20189_(), dy = y - mob.m_20188_();
        mob.f_20885_ = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        mob.m_146926_((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
    }
}
