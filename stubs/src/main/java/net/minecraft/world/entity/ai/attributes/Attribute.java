// Stand-in for Minecraft 1.20.1's Attribute (not served here): only what the backrooms mod uses.
package net.minecraft.world.entity.ai.attributes;

/** A named number of a living entity, with its default and range. */
public class Attribute {
    private final String name;
    private final double defaultValue, min, max;

    Attribute(String name, double defaultValue, double min, double max) { this.name = name; this.defaultValue = defaultValue; this.min = min; this.max = max; }

    public String name() { return name; }
    public double m_22082_() { return defaultValue; }
    public double sanitize(double value) { return Double.isNaN(value) ? min : Math.max(min, Math.min(max, value)); }
}
