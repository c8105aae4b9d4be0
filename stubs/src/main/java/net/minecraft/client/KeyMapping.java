// Stand-in for Minecraft 1.20.1's KeyMapping (not served here): only what the backrooms mod uses, and the host's key presses.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.KeyConflictContext;

/**
 * A named control. Every mapping is kept by name as it is made. For the host: {@link #press(String)}
 * presses one by name (the {@code key} verb), {@link #m_7249_(boolean)} holds one down or lets it go.
 */
public class KeyMapping {
    private static final Map<String, KeyMapping> ALL = new HashMap<>();
    private final String name, category;
    private final int keyCode;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.keyCode = keyCode;
        this.category = category;
        ALL.put(name, this);
    }

    public String m_90860_() { return name; }
    public String m_90858_() { return category; }
    public int keyCode() { return keyCode; }

    /** For the host: presses and lets go of the mapping with this name; false where there is none. */
    public static boolean press(String name) {
        KeyMapping mapping = ALL.get(name);
        if (mapping == null) return false;
        mapping.clickCount++;
        return true;
    }

    /** True once for each press not yet taken. */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean m_90857_() { return isDown; }

    /** For the host: holds the key down, or lets it go. */
    public void m_7249_(boolean down) { isDown = down; }
}
