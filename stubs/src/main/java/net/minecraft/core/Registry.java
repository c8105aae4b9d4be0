// Stand-in for Minecraft 1.20.1's Registry (not served here): only what the backrooms mod uses.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Values by name, in registration order. */
public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byName = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> names = new LinkedHashMap<>();
    private final List<T> byId = new ArrayList<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    /**
     * Registration is accepted here at any time. The game's built-in registries are frozen after
     * bootstrap and then refuse new entries.
     */
    public T register(ResourceLocation name, T value) {
        if (byName.containsKey(name)) throw new IllegalStateException("Duplicate registration " + name + " in " + key);
        byName.put(name, value);
        names.put(value, name);
        byId.add(value);
        return value;
    }

    public T m_7745_(ResourceLocation name) { return byName.get(name); }
    public Optional<T> m_6612_(ResourceLocation name) { return Optional.ofNullable(byName.get(name)); }
    public Holder<T> m_246971_(ResourceKey<T> key) {
        T value = byName.get(key.m_135782_());
        if (value == null) throw new IllegalStateException("Missing key in " + this.key + ": " + key);
        return new Holder<>(key, value);
    }
    public ResourceLocation m_7981_(T value) { return names.get(value); }
    public int getId(T value) { return byId.indexOf(value); }
    public Map<ResourceLocation, T> entries() { return byName; }
    @Override public Iterator<T> iterator() { return byId.iterator(); }
}
