// Stand-in for Forge 47's IForgeRegistry (not served here): only what the backrooms mod uses.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

/** Forge's view of a game registry. */
public interface IForgeRegistry<V> {
    ResourceKey<Registry<V>> getRegistryKey();
}
