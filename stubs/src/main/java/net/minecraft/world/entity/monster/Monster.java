// Stand-in for Minecraft 1.20.1's Monster (not served here): only what the backrooms mod uses.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class Monster extends PathfinderMob {
    protected Monster(EntityType<? extends Monster> type, Level level) { super(type, level); }

    @Override public net.minecraft.sounds.SoundSource m_5720_() { return net.minecraft.sounds.SoundSource.HOSTILE; }

    /** A monster's attributes with their defaults. */
    public static AttributeSupplier.Builder m_33035_() {
        // Follow range is 32 here; Minecraft's monsters get 16.
        return new AttributeSupplier.Builder().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22281_)
                .m_22266_(Attributes.f_22277_).m_22266_(Attributes.f_22278_);
    }
}
