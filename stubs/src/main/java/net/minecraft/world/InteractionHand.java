// Stand-in for Minecraft 1.20.1's InteractionHand (not served here): only what the backrooms mod uses.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
