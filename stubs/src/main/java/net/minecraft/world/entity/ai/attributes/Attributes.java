// Stand-in for Minecraft 1.20.1's Attributes (not served here): only what the backrooms mod uses.
package net.minecraft.world.entity.ai.attributes;

import java.util.List;

public final class Attributes {
    public static final Attribute f_22276_ = new Attribute("generic.max_health", 20.0, 1.0, 1024.0);
    public static final Attribute f_22277_ = new Attribute("generic.follow_range", 32.0, 0.0, 2048.0);
    public static final Attribute f_22278_ = new Attribute("generic.knockback_resistance", 0.0, 0.0, 1.0);
    public static final Attribute f_22279_ = new Attribute("generic.movement_speed", 0.7, 0.0, 1024.0);
    public static final Attribute f_22281_ = new Attribute("generic.attack_damage", 2.0, 0.0, 2048.0);
    public static final List<Attribute> ALL = List.of(f_22276_, f_22277_, f_22278_, f_22279_, f_22281_);

    private Attributes() {}

    public static Attribute byName(String name) { return ALL.stream().filter(a -> a.name().equals(name)).findFirst().orElse(null); }
}
