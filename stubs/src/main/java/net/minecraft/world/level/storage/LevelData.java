// Stand-in for Minecraft 1.20.1's LevelData (not served here): the shared clock, weather, rules and spawn of a world.
package net.minecraft.world.level.storage;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;

public class LevelData {
    public long gameTime, dayTime;
    public Difficulty difficulty = Difficulty.NORMAL;
    public boolean hardcore;
    public final GameRules rules = new GameRules();
    public BlockPos spawn = new BlockPos(0, 64, 0);

    public Difficulty m_5472_() { return difficulty; }
    public boolean m_5466_() { return hardcore; }
}
