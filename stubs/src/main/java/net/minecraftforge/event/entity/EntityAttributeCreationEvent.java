// Stand-in for Forge 47's EntityAttributeCreationEvent (not served here): only what the backrooms mod uses.
package net.minecraftforge.event.entity;

import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.eventbus.api.Event;

/** Mod-bus event: each mod gives its entity types their attributes. */
public class EntityAttributeCreationEvent extends Event {
    private final Map<EntityType<?>, AttributeSupplier> map;

    public EntityAttributeCreationEvent(Map<EntityType<?>, AttributeSupplier> map) { this.map = map; }

    public void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        // Checks this map; Forge checks vanilla's defaults instead.
        if (map.containsKey(type)) throw new IllegalStateException("Duplicate DefaultAttributes entry: " + type);
        map.put(type, supplier);
    }
}
