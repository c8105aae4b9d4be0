/*
 * Keeps a map from a per-portal string key to a CompoundTag. The map is persisted as saved data
 * named backrooms_threshold_links, fetched through the server's m_129783_ level, so every level's
 * lookup reaches the same map. load copies each top-level entry into links, and m_7176_ writes
 * them back under the same keys.
 */
package dev.calvonix.backrooms;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public final class ThresholdLinks extends SavedData {
    public final Map<String, CompoundTag> links = new HashMap<>();

    public static ThresholdLinks get(ServerLevel level) {
        return level.m_7654_().m_129783_().m_8895_()
                .m_164861_(ThresholdLinks::load, ThresholdLinks::new,
                        "backrooms_threshold_links");
    }

    public static String key(ServerLevel level, ThresholdShape shape) {
        // The key joins the m_46472_ key's name, the origin packed by m_121878_ and the axis with
        // slashes. Two shapes in one level therefore get the same key only if both origin and axis
        // match.
        return level.m_46472_().m_135782_() + "/" + shape.origin().m_121878_()
                + "/" + shape.axis();
    }

    public static ThresholdLinks load(CompoundTag tag) {
        ThresholdLinks result = new ThresholdLinks();
        for (String key : tag.m_128431_())
            result.links.put(key, tag.m_128469_(key));
        return result;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        links.forEach(tag::m_128365_);
        return tag;
    }
}
