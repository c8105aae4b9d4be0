/*
 * Keeps per-level sets of chunk keys in Minecraft's saved-data storage under one fixed name. mark
 * adds a chunk to the decorated set and to each of rooms_v2 through rooms_v6 together and flags
 * the data dirty, so all six are written as long arrays; load reads them back by the same tag
 * keys. Since mark never adds a decorated chunk without rooms_v6, isLegacy can only be true for
 * chunks read by load.
 */
package dev.calvonix.backrooms;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public final class LayoutData extends SavedData {
    private final Set<Long> decorated = new HashSet<>();
    private final Set<Long> roomsV2 = new HashSet<>();
    private final Set<Long> roomsV3 = new HashSet<>();
    private final Set<Long> roomsV4 = new HashSet<>();
    private final Set<Long> roomsV5 = new HashSet<>();
    private final Set<Long> roomsV6 = new HashSet<>();

    public static LayoutData get(ServerLevel level) {
        // Returns the level's cached instance, or loads or creates it; the name is the storage
        // key, so changing it starts from empty sets.
        return level.m_8895_().m_164861_(LayoutData::load, LayoutData::new, "backrooms_layout_v1");
    }

    static LayoutData load(CompoundTag tag) {
        LayoutData data = new LayoutData();
        // A missing key reads as an empty array, so any absent set loads empty.
        for (long id : tag.m_128467_("chunks")) data.decorated.add(id);
        for (long id : tag.m_128467_("rooms_v2")) data.roomsV2.add(id);
        for (long id : tag.m_128467_("rooms_v3")) data.roomsV3.add(id);
        for (long id : tag.m_128467_("rooms_v4")) data.roomsV4.add(id);
        for (long id : tag.m_128467_("rooms_v5")) data.roomsV5.add(id);
        for (long id : tag.m_128467_("rooms_v6")) data.roomsV6.add(id);
        return data;
    }

    public boolean contains(long chunk) { return decorated.contains(chunk); }
    public boolean isLegacy(long chunk) { return decorated.contains(chunk) && !roomsV6.contains(chunk); }

    public void mark(long chunk) {
        // Only a new chunk dirties the data; a repeated mark writes nothing and leaves the version
        // sets untouched.
        if (decorated.add(chunk)) {
            roomsV2.add(chunk); roomsV3.add(chunk); roomsV4.add(chunk); roomsV5.add(chunk); roomsV6.add(chunk);
            m_77762_();
        }
    }

    @Override public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128388_("chunks", decorated.stream().mapToLong(Long::longValue).toArray());
        tag.m_128388_("rooms_v2", roomsV2.stream().mapToLong(Long::longValue).toArray());
        tag.m_128388_("rooms_v3", roomsV3.stream().mapToLong(Long::longValue).toArray());
        tag.m_128388_("rooms_v4", roomsV4.stream().mapToLong(Long::longValue).toArray());
        tag.m_128388_("rooms_v5", roomsV5.stream().mapToLong(Long::longValue).toArray());
        tag.m_128388_("rooms_v6", roomsV6.stream().mapToLong(Long::longValue).toArray());
        return tag;
    }
}
