// Stand-in for Forge 47's EntityMobGriefingEvent (not served here): only what the backrooms mod uses.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;

/** Asked before a mob changes blocks; DENY forbids it, DEFAULT follows the mobGriefing rule. */
public class EntityMobGriefingEvent extends EntityEvent {
    public EntityMobGriefingEvent(Entity entity) { super(entity); }
}
