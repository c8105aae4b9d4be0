// Stand-in for Minecraft 1.20.1's ChatFormatting (not served here): only what the backrooms mod uses.
package net.minecraft;

public enum ChatFormatting { GRAY }
