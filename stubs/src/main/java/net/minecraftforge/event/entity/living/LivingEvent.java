// Stand-in for Forge 47's LivingEvent (not served here): only what the backrooms mod uses.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.EntityEvent;

public class LivingEvent extends EntityEvent {
    private final LivingEntity living;

    public LivingEvent(LivingEntity entity) { super(entity); living = entity; }

    @Override public LivingEntity getEntity() { return living; }
}
