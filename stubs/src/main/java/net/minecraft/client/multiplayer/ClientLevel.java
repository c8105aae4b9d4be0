// Stand-in for Minecraft 1.20.1's ClientLevel (not served here): only what the backrooms mod uses.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.scores.Scoreboard;

/** The client's copy of a dimension; the host's client shows the integrated server's level of that dimension. */
public class ClientLevel extends Level {
    /** The sky and fog of each dimension type's effects location, as RegisterDimensionSpecialEffectsEvent fills them. */
    public static final Map<ResourceLocation, DimensionSpecialEffects> EFFECTS = new HashMap<>();

    public static class ClientLevelData extends LevelData {
        private final boolean flat;

        public ClientLevelData(Difficulty difficulty, boolean hardcore, boolean flat) { this.difficulty = difficulty; this.hardcore = hardcore; this.flat = flat; }

        public boolean flat() { return flat; }
    }

    private final ClientChunkCache chunkSource;
    private final int simulationDistance;
    private final Map<String, MapItemSavedData> f_104556_ = new HashMap<>();
    private Scoreboard scoreboard = new Scoreboard();

    public ClientLevel(ClientPacketListener connection, ClientLevelData data, ResourceKey<Level> dimension, Holder<DimensionType> type, int viewDistance,
                       int simulationDistance, Supplier<ProfilerFiller> profiler, LevelRenderer renderer, boolean debug, long seed) {
        super(dimension, type.m_203543_().orElse(null), type.m_203334_(), data, true);
        this.simulationDistance = simulationDistance;
        this.chunkSource = new ClientChunkCache(this, null);
        chunkSource.m_104416_(viewDistance);
    }

    /** For the host: the client's view of a server level, with its chunks and clock. */
    public ClientLevel(ServerLevel shown) {
        super(shown.m_46472_(), shown.m_220362_(), shown.m_6042_(), shown.m_6106_(), true);
        // The level made for the host always has a simulation distance of 12. The game's
        // ClientLevel takes this value as a constructor argument, from what the server sends at
        // login or respawn.
        this.simulationDistance = 12;
        this.chunkSource = new ClientChunkCache(this, shown.m_7726_());
    }

    @Override public ClientChunkCache m_7726_() { return chunkSource; }
    /**
     * A level made from a server level holds that level's data rather than a ClientLevelData. So
     * each call here builds a new ClientLevelData, with flat false, and nothing set on it is kept.
     * The game's ClientLevel always returns the one data object it was made with.
     */
    @Override public ClientLevelData m_6106_() { return levelData instanceof ClientLevelData c ? c : new ClientLevelData(levelData.difficulty, levelData.hardcore, false); }
    public int m_194186_() { return simulationDistance; }
    public void m_104746_(long dayTime) { levelData.dayTime = dayTime; }
    @Override public Scoreboard m_6188_() { return scoreboard; }
    public void m_104669_(Scoreboard value) { scoreboard = value; }
    /** Light updates wait for this call; the stand-in's light needs none. */
    public void m_194141_() {}

    public void m_104630_(int id, AbstractClientPlayer player) { player.m_20234_(id); m_7967_(player); }
    public void m_171642_(int id, Entity.RemovalReason reason) {
        Entity e = getEntity(id);
        if (e != null) { e.m_142687_(reason); removeEntity(e); }
    }

    /** Leaves the world: its entities go. */
    public void m_7462_() { for (Entity e : entities()) removeEntity(e); }

    /** How bright the stars are: from none by day to half by night. */
    public float m_104811_(float partial) {
        float f = 1.0F - ((float) Math.cos(m_46942_(partial) * Math.PI * 2) * 2.0F + 0.25F);
        return Math.max(0, Math.min(1, f)) * Math.max(0, Math.min(1, f)) * 0.5F;
    }

    public DimensionSpecialEffects m_104583_() { return EFFECTS.getOrDefault(m_6042_().effectsLocation(), EFFECTS.get(new ResourceLocation("overworld"))); }

    @Override public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        if (except == Minecraft.m_91087_().f_91074_) m_7785_(x, y, z, sound, source, volume, pitch, false);
    }

    @Override public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {
        Minecraft.m_91087_().m_91106_().m_120367_(new AbstractSoundInstance(sound, source, f_46441_) {{ f_119573_ = volume; f_119574_ = pitch; }});
    }
}
