// Stand-in for Minecraft 1.20.1's AttributeInstance (not served here): only what the backrooms mod uses.
package net.minecraft.world.entity.ai.attributes;

/** One attribute of one entity: its base value (the stand-in has no modifiers). */
public class AttributeInstance {
    private final Attribute attribute;
    private double base;

    public AttributeInstance(Attribute attribute, double base) { this.attribute = attribute; this.base = base; }

    public Attribute m_22099_() { return attribute; }
    public double m_22115_() { return base; }
    public void m_22100_(double value) { base = value; }
    public double m_22135_() { return attribute.sanitize(base); }
}
