// Stand-in for Minecraft 1.20.1's entity tracking (not served here): the server's tracked entities and the client's copies of them.
package net.minecraft.client.main;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * What the game's tracking packets do, in memory: each tick the client's level holds a copy of each entity that the
 * server has within its type's tracking range of the player (not the player itself), made by its type in the client
 * level with the entity's id and UUID; its position, rotation, motion, on-ground flag and changed synced data follow
 * the server's each tick. A copy goes when its entity goes, leaves range, or the client's level is another.
 */
final class EntityTracking {
    private final Map<Integer, Entity> copies = new HashMap<>();

    /** One tick, before the server's (the client takes what the server sent at the end of its last), for the player's level and the client's. */
    void tick(ServerPlayer player, ClientLevel client) {
        Map<Integer, Entity> tracked = new LinkedHashMap<>();
        if (client != null && client.m_46472_().equals(player.m_284548_().m_46472_())) {
            for (Entity e : player.m_284548_().entities()) {
                double range = e.m_6095_().clientTrackingRange() * 16.0, dx = e.m_20185_() - player.m_20185_(), dz = e.m_20189_() - player.m_20189_();
                if (e != player && !e.m_213877_() && dx * dx + dz * dz <= range * range) tracked.put(e.m_19879_(), e);
            }
        }
        copies.values().removeIf(copy -> {
            if (copy.m_9236_() == client && tracked.containsKey(copy.m_19879_())) return false;
            ((ClientLevel) copy.m_9236_()).m_171642_(copy.m_19879_(), Entity.RemovalReason.DISCARDED);
            return true;
        });
        for (Entity e : tracked.values()) {
            Entity copy = copies.get(e.m_19879_());
            if (copy == null) {
                copy = e.m_6095_().m_20615_(client);
                if (copy == null) continue;
                copy.m_20234_(e.m_19879_());
                copy.m_20084_(e.m_20148_());
                copy.m_7678_(e.m_20185_(), e.m_20186_(), e.m_20189_(), e.m_146908_(), e.m_146909_());
                take(copy, e.m_20088_().m_252804_());
                client.m_7967_(copy);
                copies.put(e.m_19879_(), copy);
            } else {
                // The client's tick of its copy: where it was, and its age.
                copy.f_19854_ = copy.m_20185_(); copy.f_19855_ = copy.m_20186_(); copy.f_19856_ = copy.m_20189_();
                copy.f_19859_ = copy.m_146908_(); copy.f_19860_ = copy.m_146909_();
                copy.f_19797_++;
                copy.m_6034_(e.m_20185_(), e.m_20186_(), e.m_20189_());
                copy.m_146922_(e.m_146908_());
                copy.m_146926_(e.m_146909_());
                take(copy, e.m_20088_().packDirty());
            }
            copy.m_20256_(e.m_20184_());
            copy.m_6853_(e.m_20096_());
        }
    }

    private static void take(Entity copy, List<SynchedEntityData.DataValue<?>> values) {
        if (values != null) copy.m_20088_().m_135356_(values);
    }
}
