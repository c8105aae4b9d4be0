/*
 * Snapshots block states, packed light and biome names for an 18x18 column around one chunk, so
 * they can be saved to NBT, loaded back and read by world coordinate. capture fills the arrays,
 * index turns world coordinates into a flat cell index, and state and brightness read that cell.
 * biomeIndex reads the quart grid directly. save and load round-trip every field, load rejects
 * arrays whose sizes do not fit the stored height, and hash combines the array contents.
 */
package dev.calvonix.backrooms;

import it.unimi.dsi.fastutil.ints.Int2IntOpenHashMap;
import it.unimi.dsi.fastutil.ints.IntArrayList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.LevelChunk;

/**
 * blocks holds two bytes per cell (low byte first) indexing palette, and light holds one byte per
 * cell. biomeData holds two bytes per 4x4x4 quart indexing biomes. Record equality compares these
 * arrays by reference, while hash uses their contents.
 */
public record ThresholdLightVolume(int minY, int height, int[] palette, byte[] blocks, byte[] light, String[] biomes,
        byte[] biomeData) {
    public static final int WIDTH = 18;

    // Captures the chunk plus a one-block border on every side (18x18 columns).
    public static ThresholdLightVolume capture(ServerLevel level, int cx, int cz, int low, int high) {
        // The requested range grows by one block each way for the border, then is clamped to the
        // level's build limits. h stays at least 1 even if low ends above high.
        low = Math.max(level.m_141937_(), low - 1);
        high = Math.min(level.m_151558_() - 1, high + 1);
        int h = Math.max(1, high - low + 1);
        // 324 = 18 * 18 cells per layer. states needs two bytes per cell.
        int size = h * 324;
        Int2IntOpenHashMap ids = new Int2IntOpenHashMap();
        ids.defaultReturnValue(-1);
        IntArrayList palette = new IntArrayList();
        byte[] states = new byte[size * 2];
        byte[] lights = new byte[size];
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int y = 0; y < h; y++) {
            for (int z = 0; z < WIDTH; z++) {
                for (int x = 0; x < WIDTH; x++) {
                    int i = (y * WIDTH + z) * WIDTH + x;
                    pos.m_122178_(cx * 16 + x - 1, low + y, cz * 16 + z - 1);
                    LevelChunk chunk = level.m_7726_().m_7131_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
                    // A cell whose chunk m_7131_ returns null is stored as state id 0, but still
                    // takes its light from the level.
                    int state = chunk == null ? 0 : Block.m_49956_(chunk.m_8055_(pos));
                    // Palette indices are assigned in first-seen order, so the first distinct
                    // state gets index 0.
                    int index = ids.get(state);
                    if (index < 0) {
                        index = palette.size();
                        ids.put(state, index);
                        palette.add(state);
                    }
                    states[i * 2] = (byte) index;
                    states[i * 2 + 1] = (byte) (index >>> 8);
                    // Sky light goes in the high nibble and block light in the low one, so sky 15
                    // with block 3 stores 0xF3.
                    lights[i] = (byte) (level.m_45517_(LightLayer.SKY, pos) << 4 | level.m_45517_(LightLayer.BLOCK, pos));
                }
            }
        }
        // Biomes are stored per quart (4x4x4 cell), 6x6 quarts per layer.
        int qMin = Math.floorDiv(low, 4);
        // qh counts the quart layers touched by low..low + h - 1. For example, low -1 with h 6
        // spans quarts -1 to 1, giving 3.
        int qh = Math.floorDiv(low + h - 1, 4) - qMin + 1;
        ArrayList<String> biomeNames = new ArrayList<>();
        HashMap<String, Integer> biomeIndices = new HashMap<>();
        // 72 = 6 * 6 quarts per layer times two bytes per entry.
        byte[] bio = new byte[qh * 72];
        for (int qy = 0; qy < qh; qy++) {
            for (int qz = 0; qz < 6; qz++) {
                for (int qx = 0; qx < 6; qx++) {
                    // The 6x6 quart grid starts one quart before the chunk's first quart, covering
                    // the chunk plus 4 blocks on each side.
                    int wx = cx * 4 - 1 + qx;
                    int wz = cz * 4 - 1 + qz;
                    LevelChunk chunk = level.m_7726_().m_7131_(Math.floorDiv(wx, 4), Math.floorDiv(wz, 4));
                    // When the neighbouring chunk is null, the center chunk's corner quart is used
                    // instead. This path relies on m_7131_(cx, cz) returning a chunk.
                    Holder<Biome> holder = chunk == null
                            ? level.m_7726_().m_7131_(cx, cz).m_203495_(cx * 4, qMin + qy, cz * 4)
                            : chunk.m_203495_(wx, qMin + qy, wz);
                    // Biomes whose holder has no key are recorded as minecraft:plains.
                    String name = holder.m_203543_().map(key -> key.m_135782_().toString())
                            .orElse("minecraft:plains");
                    Integer entry = biomeIndices.get(name);
                    if (entry == null) {
                        entry = biomeNames.size();
                        biomeIndices.put(name, entry);
                        biomeNames.add(name);
                    }
                    int i = ((qy * 6 + qz) * 6 + qx) * 2;
                    bio[i] = (byte) entry.intValue();
                    bio[i + 1] = (byte) (entry.intValue() >>> 8);
                }
            }
        }
        return new ThresholdLightVolume(low, h, palette.toIntArray(), states, lights, biomeNames.toArray(String[]::new),
                bio);
    }

    public int index(int worldX, int y, int worldZ, int cx, int cz) {
        // x and z are shifted by one for the border. Any coordinate outside the 18 x height x 18
        // box gives -1, which state and brightness turn into 0.
        int x = worldX - cx * 16 + 1;
        int z = worldZ - cz * 16 + 1;
        int dy = y - minY;
        return x >= 0 && x < WIDTH && z >= 0 && z < WIDTH && dy >= 0 && dy < height ? (dy * WIDTH + z) * WIDTH + x : -1;
    }

    public int state(int i) {
        if (i < 0) {
            return 0;
        }
        int n = blocks[i * 2] & 0xff | (blocks[i * 2 + 1] & 0xff) << 8;
        // A stored index at or past the palette length also reads as state 0.
        return n < palette.length ? palette[n] : 0;
    }

    public int brightness(int i, LightLayer layer) {
        if (i < 0) {
            return 0;
        }
        return layer == LightLayer.BLOCK ? light[i] & 0xf : light[i] >>> 4 & 0xf;
    }

    public int biomeIndex(int x, int y, int z, int cx, int cz) {
        int qx = Math.floorDiv(x, 4) - (cx * 4 - 1);
        int qz = Math.floorDiv(z, 4) - (cz * 4 - 1);
        // qy counts from the quart holding minY, and qh uses the same formula as capture, so reads
        // match the written layout. Outside the grid the result is 0.
        int qy = Math.floorDiv(y, 4) - Math.floorDiv(minY, 4);
        int qh = Math.floorDiv(minY + height - 1, 4) - Math.floorDiv(minY, 4) + 1;
        if (qx >= 0 && qx < 6 && qz >= 0 && qz < 6 && qy >= 0 && qy < qh) {
            int i = ((qy * 6 + qz) * 6 + qx) * 2;
            return biomeData[i] & 0xff | (biomeData[i + 1] & 0xff) << 8;
        }
        return 0;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("min", minY);
        tag.m_128405_("height", height);
        tag.m_128385_("palette", palette);
        tag.m_128382_("blocks", blocks);
        tag.m_128382_("light", light);
        ListTag names = new ListTag();
        for (String biome : biomes) {
            names.add(StringTag.m_129297_(biome));
        }
        tag.m_128365_("biomes", names);
        tag.m_128382_("biomeData", biomeData);
        return tag;
    }

    public static ThresholdLightVolume load(CompoundTag tag) {
        int h = tag.m_128451_("height");
        int[] palette = tag.m_128465_("palette");
        byte[] blocks = tag.m_128463_("blocks");
        byte[] light = tag.m_128463_("light");
        // Sizes must fit the height: 648 = 324 cells * 2 bytes for blocks and 324 bytes for light.
        // palette must hold 1 to 65536 entries.
        if (h >= 1 && h <= 4096 && palette.length >= 1 && palette.length <= 65536
                && blocks.length == h * 648 && light.length == h * 324) {
            ListTag names = tag.m_128437_("biomes", 8);
            String[] biomes = new String[names.size()];
            for (int i = 0; i < biomes.length; i++) {
                biomes[i] = names.m_128778_(i);
            }
            byte[] bio = tag.m_128463_("biomeData");
            // The biome size check repeats capture's quart-height formula using the stored min, so
            // a volume saved by save passes it.
            int qh = Math.floorDiv(tag.m_128451_("min") + h - 1, 4) - Math.floorDiv(tag.m_128451_("min"), 4) + 1;
            if (biomes.length >= 1 && biomes.length <= 65536 && bio.length == qh * 72) {
                return new ThresholdLightVolume(tag.m_128451_("min"), h, palette, blocks, light, biomes, bio);
            }
            throw new IllegalArgumentException("Invalid remote biome halo");
        }
        throw new IllegalArgumentException("Invalid remote light halo");
    }

    public int hash() {
        // Mixes the five array hashes with multiplier 31, in palette, blocks, light, biomes,
        // biomeData order.
        return 31 * (31 * (31 * (31 * Arrays.hashCode(palette) + Arrays.hashCode(blocks)) + Arrays.hashCode(light))
                + Arrays.hashCode(biomes)) + Arrays.hashCode(biomeData);
    }
}
