// Stand-in for Minecraft 1.20.1's ServerChunkCache (not served here): chunks generated flat on demand and kept in memory.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ChunkEvent;

/**
 * A server level's chunks. A chunk asked for with load is generated from the level's flat layers (bottom up
 * from the minimum height) and fires ChunkEvent.Load; chunks stay loaded. Tickets are counted per chunk.
 */
public class ServerChunkCache extends ChunkSource {
    private final ServerLevel level;
    private final List<BlockState> layers;
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final Map<ChunkPos, Integer> tickets = new HashMap<>();

    public ServerChunkCache(ServerLevel level, List<BlockState> layers) { this.level = level; this.layers = List.copyOf(layers); }

    @Override public LevelChunk m_7131_(int x, int z) { return chunks.get(ChunkPos.m_45589_(x, z)); }

    @Override public ChunkAccess m_7587_(int x, int z, ChunkStatus status, boolean load) {
        LevelChunk chunk = m_7131_(x, z);
        if (chunk != null || !load) return chunk;
        chunk = new LevelChunk(level, new ChunkPos(x, z));
        for (int i = 0; i < layers.size(); i++)
            for (int dx = 0; dx < 16; dx++) for (int dz = 0; dz < 16; dz++)
                chunk.setBlockState(new BlockPos((x << 4) + dx, level.m_141937_() + i, (z << 4) + dz), layers.get(i));
        chunks.put(ChunkPos.m_45589_(x, z), chunk);
        MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, true));
        return chunk;
    }

    /** The chunk, generated where needed, as a finished future. */
    public CompletableFuture<ChunkAccess> m_8431_(int x, int z, ChunkStatus status, boolean load) {
        return CompletableFuture.completedFuture(m_7587_(x, z, status, load));
    }

    public <T> void m_8387_(TicketType<T> type, ChunkPos pos, int distance, T value) { tickets.merge(pos, 1, Integer::sum); }
    public <T> void m_8438_(TicketType<T> type, ChunkPos pos, int distance, T value) { tickets.computeIfPresent(pos, (p, n) -> n > 1 ? n - 1 : null); }
    public int tickets(ChunkPos pos) { return tickets.getOrDefault(pos, 0); }

    @Override public int m_8482_() { return chunks.size(); }
    public Iterable<LevelChunk> chunks() { return chunks.values(); }
}
