// Stand-in for Minecraft 1.20.1's MutableComponent (not served here): only what the backrooms mod uses.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text, key;
    private final Object[] args;
    private final List<ChatFormatting> style = new ArrayList<>();

    MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

    public MutableComponent m_130940_(ChatFormatting format) { style.add(format); return this; }

    @Override public String getString() {
        if (key == null) return text;
        Object[] shown = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        String pattern = Language.getOrDefault(key);
        // String.format accepts any Java specifier such as %d, while Minecraft's own translation
        // parser takes only %s, %n$s and %% and falls back to the raw pattern for anything else.
        try { return shown.length == 0 ? pattern : String.format(pattern, shown); }
        catch (java.util.IllegalFormatException e) { return pattern; }
    }

    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent c && Objects.equals(c.text, text) && Objects.equals(c.key, key)
                && Arrays.equals(c.args, args) && c.style.equals(style);
    }
    @Override public int hashCode() { return Objects.hash(text, key, Arrays.hashCode(args)); }
    @Override public String toString() { return getString(); }
}
