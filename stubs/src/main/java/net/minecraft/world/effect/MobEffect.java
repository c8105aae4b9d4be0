// Stand-in for Minecraft 1.20.1's MobEffect (not served here): only what the backrooms mod uses.
package net.minecraft.world.effect;

public class MobEffect {
    private final String name;

    MobEffect(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
