// Stand-in for Minecraft 1.20.1's MinecraftServer (not served here): the integrated server that the host runs.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelData;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/** Its levels (sharing one LevelData clock), its players and commands, ticked one game tick at a time. */
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final List<ServerPlayer> players = new ArrayList<>();
    private final LevelData levelData = new LevelData();
    private final Commands commands = new Commands();
    private int tickCount;

    public LevelData levelData() { return levelData; }
    public Commands commands() { return commands; }
    public void addLevel(ServerLevel level) { levels.put(level.m_46472_(), level); }

    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }
    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }
    public Iterable<ServerLevel> m_129785_() { return levels.values(); }
    public Collection<ResourceKey<Level>> levelKeys() { return levels.keySet(); }
    public List<ServerPlayer> players() { return players; }
    public int m_129921_() { return tickCount; }

    /** One game tick: ServerTickEvent START, the clock, each level, each player (with PlayerTickEvent), ServerTickEvent END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        tickCount++;
        levelData.gameTime++;
        levelData.dayTime++;
        for (ServerLevel level : List.copyOf(levels.values())) level.tick();
        for (ServerPlayer player : List.copyOf(players)) if (!player.m_213877_()) player.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
}
