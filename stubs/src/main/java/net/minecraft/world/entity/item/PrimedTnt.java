// Stand-in for Minecraft 1.20.1's PrimedTnt (not served here): lit TNT that falls, burns its fuse and explodes.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Lit TNT: an 80-tick fuse, then an explosion of power 4 from just above its base. */
public class PrimedTnt extends Entity {
    private int fuse = 80;

    public PrimedTnt(EntityType<PrimedTnt> type, Level level) { super(type, level); }

    @Override protected void m_8097_() {}
    @Override protected void m_7378_(CompoundTag tag) { fuse = tag.m_128451_("Fuse"); }
    @Override protected void m_7380_(CompoundTag tag) { tag.m_128405_("Fuse", fuse); }

    @Override public void m_8119_() {
        super.m_8119_();
        m_20256_(m_20184_().m_82520_(0, -0.04, 0));
        move(m_20184_());
        m_20256_(m_20184_().m_82490_(0.98));
        if (m_20096_()) m_20256_(new Vec3(m_20184_().f_82479_ * 0.7, 0, m_20184_().f_82481_ * 0.7));
        if (--fuse <= 0) {
            m_146870_();
            if (!m_9236_().f_46443_) new Explosion(m_9236_(), this, m_20185_(), m_20186_() + m_20206_() * 0.0625, m_20189_(), 4.0F, true).explode();
        }
    }
}
