// Stand-in for Forge 47's RegistryObject (not served here): only what the backrooms mod uses.
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/** A registry entry that exists once its registry event has run. */
public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private T value;

    RegistryObject(ResourceLocation name) { this.name = name; }

    void bind(T value) { this.value = value; }

    public ResourceLocation getId() { return name; }
    public boolean isPresent() { return value != null; }
    @Override public T get() { return Objects.requireNonNull(value, () -> "Registry Object not present: " + name); }
}
