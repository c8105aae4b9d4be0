// Stand-in for Minecraft 1.20.1's Language (not served here): the translations that the host loads.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Map<String, String> TEXTS = new HashMap<>();

    private Language() {}

    /** For the host: adds the texts of a language file. */
    public static void load(Map<String, String> texts) { TEXTS.putAll(texts); }

    /** The text of a key, or the key itself where no language file names it. */
    public static String getOrDefault(String key) { return TEXTS.getOrDefault(key, key); }
}
