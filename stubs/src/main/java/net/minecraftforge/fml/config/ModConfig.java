// Stand-in for Forge 47's ModConfig (not served here): only what the backrooms mod uses.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

/** A config spec of a mod and which file it goes to. */
public record ModConfig(Type type, ForgeConfigSpec spec, String modId) {
    public enum Type { COMMON, CLIENT, SERVER }

    /** backrooms-client.toml, backrooms-server.toml ... */
    public String fileName() { return modId + "-" + type.name().toLowerCase(java.util.Locale.ROOT) + ".toml"; }
}
