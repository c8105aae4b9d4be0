// Stand-in for Minecraft 1.20.1's LevelAccessor (not served here): only what the backrooms mod uses.
package net.minecraft.world.level;

public interface LevelAccessor extends LevelReader {
}
