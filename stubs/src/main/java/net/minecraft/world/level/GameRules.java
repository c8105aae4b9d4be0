// Stand-in for Minecraft 1.20.1's GameRules (not served here): only what the backrooms mod uses.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

/** Boolean rules by name, false unless set (mobGriefing: true). */
public class GameRules {
    public record Key(String name) {}

    public static final Key f_46133_ = new Key("keepInventory");
    public static final Key RULE_MOBGRIEFING = new Key("mobGriefing");
    private final Map<Key, Boolean> values = new HashMap<>(Map.of(RULE_MOBGRIEFING, true));

    public boolean m_46207_(Key key) { return values.getOrDefault(key, false); }
    public void set(Key key, boolean value) { values.put(key, value); }
}
