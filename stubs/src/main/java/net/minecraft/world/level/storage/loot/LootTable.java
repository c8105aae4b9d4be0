// Stand-in for Minecraft 1.20.1's LootTable (not served here): reads data/<namespace>/loot_tables/<path>.json from the class path.
package net.minecraft.world.level.storage.loot;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Pools of weighted item entries, each pool rolled a number of times; set_count sets a stack's size. */
public final class LootTable {
    private static final LootTable EMPTY = new LootTable(new JsonObject());
    private final JsonObject json;

    private LootTable(JsonObject json) { this.json = json; }

    /** The table of that name, or an empty one where none is on the class path. */
    public static LootTable get(ResourceLocation name) {
        String path = "data/" + name.m_135827_() + "/loot_tables/" + name.m_135815_() + ".json";
        try (InputStream in = LootTable.class.getClassLoader().getResourceAsStream(path)) {
            return in == null ? EMPTY : new LootTable(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private static int range(JsonElement value, RandomSource random) {
        if (value == null) return 1;
        if (value.isJsonPrimitive()) return value.getAsInt();
        JsonObject r = value.getAsJsonObject();
        int min = r.get("min").getAsInt(), max = r.get("max").getAsInt();
        return min + random.m_188503_(max - min + 1);
    }

    /** The stacks that a roll of the table gives. */
    public List<ItemStack> roll(long seed) {
        RandomSource random = RandomSource.m_216335_(seed);
        List<ItemStack> stacks = new ArrayList<>();
        if (!json.has("pools")) return stacks;
        // Only weighted item entries with rolls and set_count are read; conditions, bonus rolls,
        // quality, entry types and other functions that Minecraft applies are ignored.
        for (JsonElement p : json.getAsJsonArray("pools")) {
            JsonObject pool = p.getAsJsonObject();
            List<JsonObject> entries = new ArrayList<>();
            int total = 0;
            for (JsonElement e : pool.getAsJsonArray("entries")) {
                entries.add(e.getAsJsonObject());
                total += e.getAsJsonObject().has("weight") ? e.getAsJsonObject().get("weight").getAsInt() : 1;
            }
            for (int rolls = range(pool.get("rolls"), random); rolls > 0 && total > 0; rolls--) {
                int pick = random.m_188503_(total);
                for (JsonObject entry : entries) {
                    pick -= entry.has("weight") ? entry.get("weight").getAsInt() : 1;
                    if (pick >= 0) continue;
                    Item item = BuiltInRegistries.ITEM.m_7745_(new ResourceLocation(entry.get("name").getAsString()));
                    int count = 1;
                    if (entry.has("functions")) for (JsonElement f : entry.getAsJsonArray("functions"))
                        if (f.getAsJsonObject().get("function").getAsString().endsWith("set_count")) count = range(f.getAsJsonObject().get("count"), random);
                    if (item != null && count > 0) stacks.add(new ItemStack(item, count));
                    break;
                }
            }
        }
        return stacks;
    }

    /** Puts a roll of the table into random empty slots of the container. */
    public void fill(Container container, long seed) {
        RandomSource random = RandomSource.m_216335_(seed ^ 0x5DEECE66DL);
        List<Integer> empty = new ArrayList<>();
        for (int i = 0; i < container.m_6643_(); i++) if (container.m_8020_(i).m_41619_()) empty.add(i);
        for (ItemStack stack : roll(seed)) {
            if (empty.isEmpty()) break;
            // Each stack goes whole into one random empty slot; Minecraft also splits stacks
            // across spare empty slots before placing them.
            container.m_6836_(empty.remove(random.m_188503_(empty.size())), stack);
        }
    }
}
