// Stand-in for Minecraft 1.20.1's UseAnim (not served here): only what the backrooms mod uses.
package net.minecraft.world.item;

public enum UseAnim { NONE, EAT, DRINK }
