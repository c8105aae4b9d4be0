// Stand-in for Minecraft 1.20.1's EnumProperty (not served here): only what the backrooms mod uses.
package net.minecraft.world.level.block.state.properties;

import java.util.Arrays;
import java.util.List;

import net.minecraft.util.StringRepresentable;

public class EnumProperty<T extends Enum<T> & StringRepresentable> extends Property<T> {
    /**
     * Minecraft throws when two values share a name; this stub does not check.
     */
    protected EnumProperty(String name, List<T> values) { super(name, values); }

    public static <T extends Enum<T> & StringRepresentable> EnumProperty<T> m_61587_(String name, Class<T> type) {
        return new EnumProperty<>(name, Arrays.asList(type.getEnumConstants()));
    }

    @SafeVarargs
    static <T extends Enum<T> & StringRepresentable> EnumProperty<T> of(String name, T... values) { return new EnumProperty<>(name, List.of(values)); }

    @Override public String getName(T value) { return value.m_7912_(); }
}
