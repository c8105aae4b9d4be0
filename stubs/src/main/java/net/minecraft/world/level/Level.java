// Stand-in for Minecraft 1.20.1's Level (not served here): only what the backrooms mod uses.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Scoreboard;

/**
 * A dimension: its chunks of block states, block entities and their tickers, entities, the shared clock
 * and rules (LevelData), a world border, plain light and plains biomes.
 */
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    private static final Holder<Biome> PLAINS = new Holder<>(ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("plains")), new Biome());

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final ResourceKey<Level> dimension;
    private final ResourceKey<DimensionType> dimensionTypeId;
    private final DimensionType dimensionType;
    protected final LevelData levelData;
    private final WorldBorder border = new WorldBorder();
    private final LevelLightEngine light;
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Map<BlockEntity, BlockEntityTicker<BlockEntity>> tickers = new LinkedHashMap<>();
    private final Scoreboard scoreboard = new Scoreboard();
    private float rain, thunder;

    protected Level(ResourceKey<Level> dimension, ResourceKey<DimensionType> typeId, DimensionType type, LevelData data, boolean client) {
        this.dimension = dimension;
        this.dimensionTypeId = typeId;
        this.dimensionType = type;
        this.levelData = data;
        this.f_46443_ = client;
        this.light = new LevelLightEngine(this, type.f_63856_());
    }

    public abstract ChunkSource m_7726_();

    public ResourceKey<Level> m_46472_() { return dimension; }
    public DimensionType m_6042_() { return dimensionType; }
    public ResourceKey<DimensionType> m_220362_() { return dimensionTypeId; }
    public LevelData m_6106_() { return levelData; }
    public long m_46467_() { return levelData.gameTime; }
    public long m_46468_() { return levelData.dayTime; }
    /** The time of day as a fraction of the day cycle, noon at 0. */
    public float m_46942_(float partial) {
        // The partial tick is added here, which the game ignores, and a dimension's fixed time is
        // never applied as the game applies it.
        double d = Mth.m_14008_(((levelData.dayTime % 24000L) + partial) / 24000.0 - 0.25, -1, 1);
        double f = d - Math.floor(d);
        double g = 0.5 - Math.cos(f * Math.PI) / 2.0;
        return (float) (f * 2.0 + g) / 3.0F;
    }
    /**
     * No blending between ticks here; the game interpolates the previous and current rain level,
     * and likewise the thunder level, by the partial tick.
     */
    public float m_46722_(float partial) { return rain; }
    public float m_46661_(float partial) { return thunder * rain; }
    public void m_46734_(float value) { rain = Mth.m_14036_(value, 0, 1); }
    public void m_46707_(float value) { thunder = Mth.m_14036_(value, 0, 1); }
    public boolean m_46659_() { return false; }
    public Difficulty m_46791_() { return levelData.difficulty; }
    public GameRules m_46469_() { return levelData.rules; }
    public WorldBorder m_6857_() { return border; }
    public RegistryAccess m_9598_() { return RegistryAccess.BUILT_IN; }
    public Scoreboard m_6188_() { return scoreboard; }

    @Override public int m_141937_() { return dimensionType.minY(); }
    @Override public int m_141928_() { return dimensionType.height(); }
    public boolean isOutsideBuildHeight(BlockPos pos) { return pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_(); }

    // ---- chunks and blocks ----

    public LevelChunk m_6325_(int x, int z) { return (LevelChunk) m_7726_().m_7587_(x, z, ChunkStatus.f_62326_, true); }
    public LevelChunk m_46745_(BlockPos pos) { return m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4); }
    public boolean m_46805_(BlockPos pos) { return !isOutsideBuildHeight(pos) && m_7726_().m_5563_(pos.m_123341_() >> 4, pos.m_123343_() >> 4); }

    /**
     * Outside the build height this gives plain air, where the game gives void air.
     */
    @Override public BlockState m_8055_(BlockPos pos) {
        return isOutsideBuildHeight(pos) ? Blocks.f_50016_.m_49966_() : m_46745_(pos).m_8055_(pos);
    }
    @Override public FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); }
    @Override public BlockEntity m_7702_(BlockPos pos) { return isOutsideBuildHeight(pos) ? null : m_46745_(pos).m_7702_(pos); }

    /**
     * Sets a block state. Flag 1 tells the neighbours (neighborChanged), flag 16 leaves the neighbours'
     * shapes as they are (else updateShape runs on each). A changed block gets its remove and place hooks,
     * and an entity block its block entity.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // Shape updates recurse here with no depth limit, unlike the game, which stops after 512
        // nested calls.
        if (isOutsideBuildHeight(pos)) return false;
        LevelChunk chunk = m_46745_(pos);
        BlockState old = chunk.m_8055_(pos);
        if (old == state) return false;
        chunk.setBlockState(pos, state);
        if (!f_46443_) old.m_60734_().m_6810_(old, this, pos, state, false);
        if (!f_46443_ && chunk.m_8055_(pos) == state) state.m_60734_().m_6807_(state, this, pos, old, false);
        if (state.m_60734_() instanceof EntityBlock entityBlock && chunk.m_8055_(pos) == state) {
            BlockEntity existing = chunk.m_7702_(pos);
            if (existing == null) {
                BlockEntity created = entityBlock.m_142194_(pos, state);
                if (created != null) setBlockEntity(created);
            } else {
                existing.m_155250_(state);
            }
        }
        if ((flags & 1) != 0) for (Direction d : Direction.values()) {
            BlockPos next = pos.m_121945_(d);
            if (m_46805_(next)) m_8055_(next).m_60734_().m_6861_(m_8055_(next), this, next, state.m_60734_(), pos, false);
        }
        if ((flags & 16) == 0) for (Direction d : Direction.values()) {
            BlockPos next = pos.m_121945_(d);
            if (!m_46805_(next)) continue;
            BlockState neighbor = m_8055_(next);
            BlockState shaped = neighbor.m_60734_().m_7417_(neighbor, d.m_122424_(), m_8055_(pos), this, next, pos);
            if (shaped != neighbor) m_7731_(next, shaped, flags & ~1);
        }
        return true;
    }

    /** Schedules a block tick; only server levels tick blocks. */
    public void m_186460_(BlockPos pos, Block block, int delay) {}

    /** Breaks the block as a player or an explosion does: air in its place, its neighbours told. */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        if (drop) {
            ResourceLocation block = BuiltInRegistries.BLOCK.m_7981_(state.m_60734_());
            for (ItemStack stack : LootTable.get(new ResourceLocation(block.m_135827_(), "blocks/" + block.m_135815_())).roll(f_46441_.m_188503_(Integer.MAX_VALUE))) {
                ItemEntity item = new ItemEntity(this, pos.m_123341_() + .5, pos.m_123342_() + .5, pos.m_123343_() + .5, stack);
                item.pickupDelay = 10;
                m_7967_(item);
            }
        }
        // Always leaves air, where the game puts back the block's fluid, so a waterlogged block
        // leaves water; nor is the game's break sound and particle event played.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    public void setBlockEntity(BlockEntity entity) {
        LevelChunk chunk = m_46745_(entity.m_58899_());
        BlockEntity old = chunk.removeBlockEntity(entity.m_58899_());
        if (old != null) tickers.remove(old);
        entity.m_142339_(this);
        chunk.putBlockEntity(entity);
        BlockState state = chunk.m_8055_(entity.m_58899_());
        if (state.m_60734_() instanceof EntityBlock block) {
            @SuppressWarnings("unchecked")
            BlockEntityTicker<BlockEntity> ticker = (BlockEntityTicker<BlockEntity>) block.m_142354_(this, state, entity.m_58903_());
            if (ticker != null) tickers.put(entity, ticker);
        }
    }

    public void removeBlockEntity(BlockPos pos) {
        if (isOutsideBuildHeight(pos)) return;
        BlockEntity old = m_46745_(pos).removeBlockEntity(pos);
        if (old != null) { tickers.remove(old); old.m_7651_(); }
    }

    /** Comparators beside the block are told that its contents changed. */
    public void m_46717_(BlockPos pos, Block block) {
        for (Direction d : Direction.Plane.HORIZONTAL) {
            BlockPos next = pos.m_121945_(d);
            if (m_46805_(next)) m_8055_(next).m_60734_().m_6861_(m_8055_(next), this, next, block, pos, false);
        }
    }

    /** Whether a redstone block stands beside the position. */
    public boolean hasNeighborSignal(BlockPos pos) {
        // Only an adjacent redstone block counts here; the game asks each neighbour for the signal
        // it sends, so levers, torches and powered dust count too.
        for (Direction d : Direction.values()) if (m_8055_(pos.m_121945_(d)).m_60713_(Blocks.REDSTONE_BLOCK)) return true;
        return false;
    }

    protected void tickBlockEntities() {
        for (Map.Entry<BlockEntity, BlockEntityTicker<BlockEntity>> e : new ArrayList<>(tickers.entrySet())) {
            BlockEntity be = e.getKey();
            if (!be.m_58901_() && tickers.containsKey(be)) e.getValue().m_155252_(this, be.m_58899_(), be.m_58900_(), be);
        }
    }

    /** The y of the first open block above the highest motion-blocking block of the column. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored: every type gives the first y above the highest block with
        // a non-empty collision shape, where the game's types differ, such as WORLD_SURFACE
        // counting any non-air block.
        for (int y = m_151558_() - 1; y >= m_141937_(); y--) {
            BlockPos pos = new BlockPos(x, y, z);
            if (!m_8055_(pos).m_60812_(this, pos).m_83281_()) return y + 1;
        }
        return m_141937_();
    }

    public Holder<Biome> m_204166_(BlockPos pos) { return PLAINS; }
    @Override public LevelLightEngine m_5518_() { return light; }
    @Override public float m_7717_(Direction direction, boolean shade) {
        if (!shade) return 1.0F;
        return switch (direction) { case DOWN -> 0.5F; case UP -> 1.0F; case NORTH, SOUTH -> 0.8F; default -> 0.6F; };
    }
    @Override public int m_6171_(BlockPos pos, ColorResolver resolver) { return resolver.m_130045_(m_204166_(pos).m_203334_(), pos.m_123341_(), pos.m_123343_()); }

    // ---- collision and rays ----

    /** The collision boxes of the blocks that the box touches. */
    public List<AABB> blockCollisions(AABB box) {
        List<AABB> found = new ArrayList<>();
        int x0 = Mth.floor(box.f_82288_) - 1, y0 = Mth.floor(box.f_82289_) - 1, z0 = Mth.floor(box.f_82290_) - 1;
        int x1 = Mth.floor(box.f_82291_) + 1, y1 = Mth.floor(box.f_82292_) + 1, z1 = Mth.floor(box.f_82293_) + 1;
        for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++) {
            BlockPos pos = new BlockPos(x, y, z);
            if (isOutsideBuildHeight(pos)) continue;
            for (AABB b : m_8055_(pos).m_60812_(this, pos).toAabbs(x, y, z)) if (b.m_82381_(box)) found.add(b);
        }
        return found;
    }

    /**
     * Only block shapes count here; the game also checks the world border and entities that can be
     * stood on, such as boats and shulkers.
     */
    public boolean m_45756_(Entity entity, AABB box) { return blockCollisions(box).isEmpty(); }
    public boolean m_45786_(Entity entity) { return m_45756_(entity, entity.m_20191_()); }
    public boolean m_46855_(AABB box) {
        for (BlockPos pos : BlockPos.m_121940_(BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_), BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_)))
            if (!m_6425_(pos).m_76178_()) return true;
        return false;
    }

    /** The first block whose shape the ray hits, stepping block by block. */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.m_45702_(), to = context.m_45693_();
        Vec3 delta = to.m_82546_(from);
        double length = delta.m_82553_();
        // Samples the ray at eight points per block of length and takes the face from the ray's
        // dominant axis, where the game walks each block the ray crosses and clips its shape
        // exactly, finding the true hit point and side; a ray 1 block long gives 8 steps, so 9
        // samples.
        int steps = (int) Math.ceil(length * 8);
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            Vec3 p = from.m_82549_(delta.m_82490_(steps == 0 ? 0 : (double) i / steps));
            BlockPos pos = BlockPos.m_274446_(p);
            if (pos.equals(last)) continue;
            last = pos;
            if (!m_46805_(pos)) continue;
            for (AABB b : context.shape(m_8055_(pos), this, pos).toAabbs(pos.m_123341_(), pos.m_123342_(), pos.m_123343_())) {
                if (p.f_82479_ >= b.f_82288_ && p.f_82479_ <= b.f_82291_ && p.f_82480_ >= b.f_82289_ && p.f_82480_ <= b.f_82292_ && p.f_82481_ >= b.f_82290_ && p.f_82481_ <= b.f_82293_) {
                    Vec3 n = delta.m_82541_().m_82490_(-1);
                    Direction face = Math.abs(n.f_82479_) > Math.abs(n.f_82480_) && Math.abs(n.f_82479_) > Math.abs(n.f_82481_)
                            ? (n.f_82479_ > 0 ? Direction.EAST : Direction.WEST)
                            : Math.abs(n.f_82480_) > Math.abs(n.f_82481_) ? (n.f_82480_ > 0 ? Direction.UP : Direction.DOWN) : (n.f_82481_ > 0 ? Direction.SOUTH : Direction.NORTH);
                    return new BlockHitResult(p, face, pos, false);
                }
            }
        }
        // A miss always names UP here; the game names the direction nearest the vector from the
        // end back to the start.
        return BlockHitResult.m_82426_(to, Direction.UP, BlockPos.m_274446_(to));
    }

    // ---- entities ----

    public Iterable<Entity> entities() { return List.copyOf(entities.values()); }
    public Entity getEntity(int id) { return entities.get(id); }

    /** Adds a new entity to the world. */
    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_()) return false;
        entity.setLevel(this);
        entities.put(entity.m_19879_(), entity);
        return true;
    }

    public void removeEntity(Entity entity) { entities.remove(entity.m_19879_()); }

    protected void tickEntities() {
        for (Entity entity : entities()) {
            if (!entity.m_213877_() && entity.m_9236_() == this && !(entity instanceof Player)) entity.m_8119_();
        }
        for (Iterator<Entity> it = entities.values().iterator(); it.hasNext(); ) {
            Entity e = it.next();
            if (e.m_213877_() || e.m_9236_() != this) it.remove();
        }
    }

    public List<? extends Player> m_6907_() {
        List<Player> players = new ArrayList<>();
        for (Entity e : entities.values()) if (e instanceof Player p && !p.m_213877_()) players.add(p);
        return players;
    }

    public Player m_46003_(UUID id) {
        for (Player p : m_6907_()) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    /** The nearest player that the predicate accepts, within the distance (any distance where it is negative). */
    public Player m_5788_(double x, double y, double z, double distance, Predicate<Entity> predicate) {
        Player best = null;
        double bestSq = Double.MAX_VALUE;
        for (Player p : m_6907_()) {
            if (predicate != null && !predicate.test(p)) continue;
            double d = p.m_20275_(x, y, z);
            if ((distance < 0 || d < distance * distance) && d < bestSq) { best = p; bestSq = d; }
        }
        return best;
    }

    public Player m_45930_(Entity entity, double distance) { return m_5788_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), distance, e -> !e.m_5833_()); }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> found = new ArrayList<>();
        for (Entity e : entities.values())
            if (e != except && !e.m_213877_() && e.m_20191_().m_82381_(box) && (predicate == null || predicate.test(e))) found.add(e);
        return found;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity e : m_6249_(null, box, type::isInstance)) found.add(type.cast(e));
        return found;
    }

    // ---- sounds ----

    /** Plays a sound at a block for the players nearby, except the one named. */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.m_123341_() + .5, pos.m_123342_() + .5, pos.m_123343_() + .5, sound, source, volume, pitch);
    }

    public abstract void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch);

    /** A sound that only this client hears; nothing on a server. */
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {}

    @Override public String toString() { return getClass().getSimpleName() + "[" + dimension.m_135782_() + "]"; }

}
