// Stand-in for Minecraft 1.20.1's DimensionDataStorage (not served here): saved data of a level, kept in memory.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> stored = new HashMap<>();

    /** The data of that name: loaded from what was stored, else newly made. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, n -> stored.containsKey(n) ? load.apply(stored.get(n)) : create.get());
    }

    /** For the host: writes every data to its tag, as a save does. */
    public void save() { cache.forEach((n, d) -> stored.put(n, d.m_7176_(new CompoundTag()))); }

    /** For the host and tests: forgets the loaded objects, so that the next read loads what was saved. */
    public void reload() { save(); cache.clear(); }
}
