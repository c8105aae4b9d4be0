// Stand-in for Minecraft 1.20.1's GameRules (not served here): only what the backrooms mod uses.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

/** Boolean rules by name, false unless set. */
public class GameRules {
    public record Key(String name) {}

    public static final Key f_46133_ = new Key("keepInventory");
    private final Map<Key, Boolean> values = new HashMap<>();

    public boolean m_46207_(Key key) { return values.getOrDefault(key, false); }
    public void set(Key key, boolean value) { values.put(key, value); }
}
