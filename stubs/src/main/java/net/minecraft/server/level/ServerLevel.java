// Stand-in for Minecraft 1.20.1's ServerLevel (not served here): only what the backrooms mod uses.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelData;

/** A server dimension: flat chunks, scheduled block ticks, saved data and the players in it. */
public class ServerLevel extends Level {
    private record Scheduled(BlockPos pos, Block block, long due) {}

    private final MinecraftServer server;
    private final long seed;
    private final ServerChunkCache chunkSource;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    /**
     * Keeps duplicates, so scheduling the same block at one position twice ticks it twice, where
     * the game keeps one pending tick per block and position.
     */
    private final List<Scheduled> scheduled = new ArrayList<>();
    private final boolean flat;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, ResourceKey<DimensionType> typeId, DimensionType type,
                       LevelData data, List<BlockState> layers, long seed, boolean flat) {
        super(dimension, typeId, type, data, false);
        this.server = server;
        this.seed = seed;
        this.flat = flat;
        this.chunkSource = new ServerChunkCache(this, layers);
    }

    @Override public ServerChunkCache m_7726_() { return chunkSource; }
    public MinecraftServer m_7654_() { return server; }
    public long m_7328_() { return seed; }
    public boolean m_8584_() { return flat; }
    public DimensionDataStorage m_8895_() { return dataStorage; }
    public BlockPos m_220360_() { return levelData.spawn; }

    @SuppressWarnings("unchecked")
    @Override public List<ServerPlayer> m_6907_() { return (List<ServerPlayer>) super.m_6907_(); }

    /** The block ticks (its tick hook) after the delay, if it is still there. */
    @Override public void m_186460_(BlockPos pos, Block block, int delay) { scheduled.add(new Scheduled(pos.m_7949_(), block, m_46467_() + delay)); }

    /** One game tick: due block ticks, block entity tickers, then the entities other than players. */
    public void tick() {
        // Due ticks run in the order they were scheduled, not sorted by due time and priority as
        // in the game.
        List<Scheduled> due = new ArrayList<>();
        for (Iterator<Scheduled> it = scheduled.iterator(); it.hasNext(); ) {
            Scheduled s = it.next();
            if (s.due() <= m_46467_()) { due.add(s); it.remove(); }
        }
        for (Scheduled s : due) {
            BlockState state = m_8055_(s.pos());
            if (state.m_60713_(s.block())) s.block().m_213897_(state, this, s.pos(), f_46441_);
        }
        tickBlockEntities();
        tickEntities();
    }

    @Override public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Ignores any fixed range a sound event carries and posts no Forge PlayLevelSoundEvent,
        // both of which the game's playSound does.
        double range = 16.0 * Math.max(1.0F, volume);
        for (ServerPlayer p : m_6907_())
            if (p != except && p.m_20275_(x, y, z) < range * range) p.f_8906_.m_9829_(new ClientboundSoundPacket(sound, source, x, y, z, volume, pitch));
    }
}
