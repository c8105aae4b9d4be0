// Stand-in for Minecraft 1.20.1's Component (not served here): only what the backrooms mod uses.
package net.minecraft.network.chat;

/** Chat text: literal, or a translation key with arguments. */
public interface Component {
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); }
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); }
    static MutableComponent m_237119_() { return m_237113_(""); }

    /** The text as shown, translated through the loaded language. */
    String getString();
}
