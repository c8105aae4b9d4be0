// Stand-in for Minecraft 1.20.1's RegistryAccess (not served here): only what the backrooms mod uses.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

/** The registries of a world. */
public final class RegistryAccess {
    public static final RegistryAccess BUILT_IN = new RegistryAccess();

    @SuppressWarnings("unchecked")
    public <T> Registry<T> m_175515_(ResourceKey<? extends Registry<? extends T>> key) {
        Registry<T> registry = (Registry<T>) BuiltInRegistries.byKey(key);
        if (registry == null) throw new IllegalStateException("Missing registry: " + key);
        return registry;
    }
}
