// Stand-in for Minecraft 1.20.1's InputConstants (not served here): only what the backrooms mod uses.
package com.mojang.blaze3d.platform;

public class InputConstants {
    /** What a key code names: a keyboard key, or a mouse button (the use key's). */
    public enum Type { KEYSYM, MOUSE }
}
