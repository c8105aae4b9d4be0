// Stand-in for Minecraft 1.20.1's StatType (not served here): only what the backrooms mod uses.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

/** A kind of statistic, with one stat per value (per item). */
public class StatType<T> {
    private final String name;
    private final Map<T, Stat<T>> stats = new HashMap<>();

    StatType(String name) { this.name = name; }

    public Stat<T> m_12902_(T value) { return stats.computeIfAbsent(value, v -> new Stat<>(this, v)); }

    @Override public String toString() { return name; }
}
