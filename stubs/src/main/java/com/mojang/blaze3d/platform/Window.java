// Stand-in for Minecraft 1.20.1's Window (not served here): for the host, the size that screens are laid out in.
package com.mojang.blaze3d.platform;

/** The game window's size and its automatic GUI scale: the largest that leaves at least 320 x 240 GUI pixels. */
public class Window {
    private final int guiScaledWidth;
    private final int guiScaledHeight;

    public Window(int width, int height) {
        int scale = 1;
        while (width / (scale + 1) >= 320 && height / (scale + 1) >= 240) scale++;
        guiScaledWidth = (width + scale - 1) / scale;
        guiScaledHeight = (height + scale - 1) / scale;
    }

    public int m_85445_() { return guiScaledWidth; }
    public int m_85446_() { return guiScaledHeight; }
}
