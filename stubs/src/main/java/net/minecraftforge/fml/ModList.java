// Stand-in for Forge 47's ModList (not served here): only what the backrooms mod uses.
package net.minecraftforge.fml;

import java.util.LinkedHashSet;
import java.util.Set;

/** The ids of the loaded mods. */
public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> ids = new LinkedHashSet<>(Set.of("minecraft", "forge"));

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String id) { return ids.contains(id); }
    /** For the host: a mod that it loaded. */
    public void add(String id) { ids.add(id); }
    public Set<String> ids() { return ids; }
}
