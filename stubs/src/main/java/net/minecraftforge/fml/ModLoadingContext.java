// Stand-in for Forge 47's ModLoadingContext (not served here): only what the backrooms mod uses.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

/** What the mod being loaded registers: its configs and extension points. */
public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private final List<ModConfig> configs = new ArrayList<>();
    private final Map<Class<?>, Supplier<?>> extensionPoints = new HashMap<>();
    private String activeModId = "minecraft";

    public static ModLoadingContext get() { return INSTANCE; }

    /** For the host: the mod whose constructor runs now. */
    public void setActiveModId(String id) { activeModId = id; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) { configs.add(new ModConfig(type, spec, activeModId)); }
    public List<ModConfig> configs() { return configs; }

    public <T> void registerExtensionPoint(Class<? extends T> point, Supplier<T> extension) { extensionPoints.put(point, extension); }

    @SuppressWarnings("unchecked")
    public <T> Optional<Supplier<T>> getExtensionPoint(Class<T> point) { return Optional.ofNullable((Supplier<T>) extensionPoints.get(point)); }
}
