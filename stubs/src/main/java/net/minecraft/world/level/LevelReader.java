// Stand-in for Minecraft 1.20.1's LevelReader (not served here): only what the backrooms mod uses.
package net.minecraft.world.level;

public interface LevelReader extends BlockAndTintGetter {
}
