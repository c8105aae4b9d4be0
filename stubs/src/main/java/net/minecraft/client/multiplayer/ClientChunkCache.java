// Stand-in for Minecraft 1.20.1's ClientChunkCache (not served here): only what the backrooms mod uses.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ChunkEvent;

/**
 * The chunks a client has: those the server sent, or (for the host's client) the chunks of the server level
 * that it shows. A chunk that isn't there reads as missing; the client never generates one.
 */
public class ClientChunkCache extends ChunkSource {
    private final ClientLevel level;
    private final ChunkSource shown;
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private int centerX, centerZ, radius = 8;

    ClientChunkCache(ClientLevel level, ChunkSource shown) { this.level = level; this.shown = shown; }

    @Override public LevelChunk m_7131_(int x, int z) { return shown != null ? shown.m_7131_(x, z) : chunks.get(ChunkPos.m_45589_(x, z)); }
    /** A chunk that the client lacks reads as an empty one (all air), as the game's empty chunk; it is not kept. */
    @Override public ChunkAccess m_7587_(int x, int z, ChunkStatus status, boolean load) {
        LevelChunk chunk = m_7131_(x, z);
        return chunk != null ? chunk : new LevelChunk(level, new ChunkPos(x, z));
    }

    /** For the host: true where this cache shows a server level's chunks rather than holding those sent to it. */
    public boolean showsServer() { return shown != null; }
    @Override public int m_8482_() { return shown != null ? shown.m_8482_() : chunks.size(); }

    /** A chunk that the server sent, put in place of any older copy (ChunkEvent.Load fires). */
    public LevelChunk replace(int x, int z) {
        LevelChunk chunk = new LevelChunk(level, new ChunkPos(x, z));
        chunks.put(ChunkPos.m_45589_(x, z), chunk);
        MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, false));
        return chunk;
    }

    /** Drops a chunk (ChunkEvent.Unload fires). */
    public void m_104455_(int x, int z) {
        LevelChunk chunk = chunks.remove(ChunkPos.m_45589_(x, z));
        if (chunk != null) MinecraftForge.EVENT_BUS.post(new ChunkEvent.Unload(chunk));
    }

    public void m_104459_(int x, int z) { centerX = x; centerZ = z; }
    public void m_104416_(int viewRadius) { radius = viewRadius; }
    public int radius() { return radius; }
}
