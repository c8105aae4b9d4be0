// Stand-in for Forge 47's RegisterDimensionSpecialEffectsEvent (not served here): only what the backrooms mod uses.
package net.minecraftforge.client.event;

import java.util.Map;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

/** For the host: {@code new RegisterDimensionSpecialEffectsEvent(effects)} on the mod bus fills the map by effects location. */
public class RegisterDimensionSpecialEffectsEvent extends Event {
    private final Map<ResourceLocation, DimensionSpecialEffects> effects;

    public RegisterDimensionSpecialEffectsEvent(Map<ResourceLocation, DimensionSpecialEffects> effects) {
        this.effects = effects;
    }

    public void register(ResourceLocation location, DimensionSpecialEffects effects) {
        this.effects.put(location, effects);
    }
}
