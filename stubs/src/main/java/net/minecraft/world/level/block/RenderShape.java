// Stand-in for Minecraft 1.20.1's RenderShape (not served here): only what the backrooms mod uses.
package net.minecraft.world.level.block;

public enum RenderShape { INVISIBLE, ENTITYBLOCK_ANIMATED, MODEL }
