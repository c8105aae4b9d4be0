// Stand-in for Minecraft 1.20.1's StateDefinition (not served here): only what the backrooms mod uses.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

/** Every combination of a block's property values, each one state. */
public class StateDefinition<O, S> {
    private final List<Property<?>> properties;
    private final List<BlockState> states = new ArrayList<>();

    StateDefinition(Block owner, List<Property<?>> properties) {
        this.properties = List.copyOf(properties);
        List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        // Properties keep the order they were added in, so states() lists states in that order;
        // Minecraft sorts them by name.
        for (Property<?> p : properties) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> c : combos)
                for (Comparable<?> v : p.getPossibleValues()) {
                    Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(c);
                    m.put(p, v);
                    next.add(m);
                }
            combos = next;
        }
        for (Map<Property<?>, Comparable<?>> c : combos) states.add(new BlockState(owner, c, this));
    }

    public List<Property<?>> properties() { return properties; }
    public List<BlockState> states() { return states; }

    /** The first state; blocks then set their default state from it. */
    @SuppressWarnings("unchecked")
    public S m_61090_() { return (S) states.get(0); }

    BlockState find(Map<Property<?>, Comparable<?>> values) {
        for (BlockState s : states) if (s.values().equals(values)) return s;
        throw new IllegalArgumentException("No state " + values);
    }

    public static class Builder<O, S> {
        private final Block owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(Block owner) { this.owner = owner; }

        public Builder<O, S> m_61104_(Property<?>... added) {
            for (Property<?> p : added) {
                // Only duplicate names are rejected; Minecraft also rejects invalid names and
                // properties with under two values.
                if (properties.stream().anyMatch(q -> q.getName().equals(p.getName()))) throw new IllegalArgumentException(owner + " has duplicate property " + p);
                properties.add(p);
            }
            return this;
        }

        public StateDefinition<O, S> build() { return new StateDefinition<>(owner, properties); }
    }
}
