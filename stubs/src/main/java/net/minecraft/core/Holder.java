// Stand-in for Minecraft 1.20.1's Holder (not served here): only what the backrooms mod uses.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

/** A registered value and its key. */
public record Holder<T>(ResourceKey<T> key, T value) {
    public Optional<ResourceKey<T>> m_203543_() { return Optional.ofNullable(key); }
    public T m_203334_() { return value; }
}
