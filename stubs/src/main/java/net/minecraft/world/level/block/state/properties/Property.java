// Stand-in for Minecraft 1.20.1's Property (not served here): only what the backrooms mod uses.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

/** A named block state property with its possible values. */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) { this.name = name; this.values = List.copyOf(values); }

    public String getName() { return name; }
    public List<T> getPossibleValues() { return values; }
    /** The value as written in a block state string. */
    public String getName(T value) { return String.valueOf(value); }
    /** The value that a block state string names, or null. */
    public T parse(String text) { return values.stream().filter(v -> getName(v).equals(text)).findFirst().orElse(null); }

    @Override public String toString() { return name; }
}
