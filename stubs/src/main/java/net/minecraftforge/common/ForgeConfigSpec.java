// Stand-in for Forge 47's ForgeConfigSpec (not served here): only what the backrooms mod uses, over night-config's TOML.
package net.minecraftforge.common;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileConfig;

/** A tree of typed values with defaults, ranges and comments, read from and written to a TOML config once loaded. */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        values.forEach(v -> v.spec = this);
    }

    /** Takes a loaded config: missing, mistyped or out-of-range values are set to their defaults, with their comments. */
    public void acceptConfig(CommentedConfig data) {
        for (ConfigValue<?> value : values) {
            // Values are corrected in place, but entries the spec lacks stay and nothing is saved;
            // Forge removes those entries and saves the corrected file.
            if (!value.valid(data.get(value.path))) data.set(value.path, value.defaultValue);
            if (value.comment != null) data.setComment(value.path, value.comment);
        }
        config = data;
    }

    public boolean isLoaded() { return config != null; }

    /** Writes the values back to their file. */
    public void save() {
        // Without a loaded config this does nothing, where Forge throws.
        if (config instanceof FileConfig file) file.save();
    }

    public static class Builder {
        private final Deque<String> path = new ArrayDeque<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        /**
         * A pending comment is dropped here; Forge makes it the comment of the section being
         * entered.
         */
        public Builder push(String name) { path.addLast(name); comment = null; return this; }
        public Builder pop() { path.removeLast(); return this; }
        public Builder comment(String text) { comment = text; return this; }

        private <V extends ConfigValue<?>> V add(V value, String name, String range) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            value.path = List.copyOf(full);
            value.comment = comment == null ? range : range == null ? comment : comment + "\n" + range;
            comment = null;
            values.add(value);
            return value;
        }

        public BooleanValue define(String name, boolean defaultValue) { return add(new BooleanValue(defaultValue), name, null); }
        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(defaultValue, min, max), name, "Range: " + min + " ~ " + max);
        }
        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(defaultValue, min, max), name, "Range: " + min + " ~ " + max);
        }
        public ForgeConfigSpec build() { return new ForgeConfigSpec(List.copyOf(values)); }
    }

    public abstract static class ConfigValue<T> implements Supplier<T> {
        ForgeConfigSpec spec;
        List<String> path;
        String comment;
        final T defaultValue;

        ConfigValue(T defaultValue) { this.defaultValue = defaultValue; }

        abstract boolean valid(Object raw);
        abstract T convert(Object raw);

        @Override public T get() {
            if (spec.config == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            // The config is read on every call; Forge caches the converted value until the config
            // changes.
            return convert(spec.config.get(path));
        }

        public void set(T value) {
            if (spec.config == null) throw new IllegalStateException("Cannot set config value before config is loaded.");
            spec.config.set(path, value);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) { super(defaultValue); }
        @Override boolean valid(Object raw) { return raw instanceof Boolean; }
        @Override Boolean convert(Object raw) { return (Boolean) raw; }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min, max;
        IntValue(int defaultValue, int min, int max) { super(defaultValue); this.min = min; this.max = max; }
        @Override boolean valid(Object raw) {
            return (raw instanceof Integer || raw instanceof Long) && ((Number) raw).longValue() >= min && ((Number) raw).longValue() <= max;
        }
        @Override Integer convert(Object raw) { return ((Number) raw).intValue(); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min, max;
        DoubleValue(double defaultValue, double min, double max) { super(defaultValue); this.min = min; this.max = max; }
        @Override boolean valid(Object raw) {
            return raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max;
        }
        @Override Double convert(Object raw) { return ((Number) raw).doubleValue(); }
    }
}
