/*
 * Adds a getter and setter for a client level's map data store, so client code can move one
 * level's maps to another or swap in a different store.
 */
package dev.calvonix.backrooms.mixin;

import dev.calvonix.backrooms.client.ThresholdWorldAccess;

import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = ClientLevel.class, remap = false)
public abstract class ThresholdMapWorldMixin implements ThresholdWorldAccess.Maps {
    @Shadow(remap = false, aliases = "f_104556_")
    @Mutable @Final private Map<String, MapItemSavedData> mapData;

    @Override public Map<String, MapItemSavedData> backrooms$maps() { return mapData; }
    @Override public void backrooms$maps(Map<String, MapItemSavedData> value) { mapData = value; }
}
