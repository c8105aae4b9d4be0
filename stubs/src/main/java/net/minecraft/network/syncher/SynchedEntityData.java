// Stand-in for Minecraft 1.20.1's SynchedEntityData (not served here): only what the backrooms mod uses.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;

/** An entity's synced values by id, with their defaults. */
public class SynchedEntityData {
    private static final Map<Class<?>, Integer> NEXT_ID = new HashMap<>();
    private final Map<Integer, Item<?>> items = new TreeMap<>();

    public SynchedEntityData(Entity entity) {}

    /** A new id for the class, after the ids of its superclasses. */
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> type, EntityDataSerializer<T> serializer) {
        // Has no upper bound, while the game rejects ids above 254; DataValue writes the id as a
        // single byte.
        synchronized (NEXT_ID) {
            int id = 0;
            for (Class<?> c = type.getSuperclass(); c != null; c = c.getSuperclass()) if (NEXT_ID.containsKey(c)) { id = NEXT_ID.get(c); break; }
            id = Math.max(id, NEXT_ID.getOrDefault(type, id));
            NEXT_ID.put(type, id + 1);
            return new EntityDataAccessor<>(id, serializer);
        }
    }

    private static final class Item<T> {
        final EntityDataAccessor<T> accessor;
        final T initial;
        T value;
        boolean dirty;
        Item(EntityDataAccessor<T> accessor, T value) { this.accessor = accessor; this.initial = value; this.value = value; }
    }

    public <T> void m_135372_(EntityDataAccessor<T> accessor, T value) {
        if (items.containsKey(accessor.id())) throw new IllegalArgumentException("Duplicate id value for " + accessor.id() + "!");
        items.put(accessor.id(), new Item<>(accessor, value));
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> accessor) { return ((Item<T>) items.get(accessor.id())).value; }

    @SuppressWarnings("unchecked")
    public <T> void m_135381_(EntityDataAccessor<T> accessor, T value) {
        Item<T> item = (Item<T>) items.get(accessor.id());
        // Unlike the game, a change doesn't call the entity's onSyncedDataUpdated hook.
        if (!Objects.equals(item.value, value)) { item.value = value; item.dirty = true; }
    }

    /** The values changed since the last call, as the game sends them to tracking clients; null where none did. */
    public List<DataValue<?>> packDirty() {
        List<DataValue<?>> values = new ArrayList<>();
        for (Item<?> item : items.values()) if (item.dirty) { item.dirty = false; values.add(value(item)); }
        return values.isEmpty() ? null : values;
    }

    /** The values that differ from their defaults, or null where none do. */
    public List<DataValue<?>> m_252804_() {
        List<DataValue<?>> values = new ArrayList<>();
        for (Item<?> item : items.values()) if (!Objects.equals(item.value, item.initial)) values.add(value(item));
        return values.isEmpty() ? null : values;
    }

    private static <T> DataValue<T> value(Item<T> item) { return new DataValue<>(item.accessor.id(), item.accessor.serializer(), item.value); }

    /** Takes values that another side sent. */
    @SuppressWarnings("unchecked")
    public void m_135356_(List<DataValue<?>> values) {
        for (DataValue<?> v : values) {
            Item<Object> item = (Item<Object>) items.get(v.id());
            // Skips a value whose serializer doesn't match, where the game throws
            // IllegalStateException, and calls none of the entity's onSyncedDataUpdated hooks.
            if (item != null && item.accessor.serializer() == v.serializer()) item.value = v.value();
        }
    }

    public record DataValue<T>(int id, EntityDataSerializer<T> serializer, T value) {
        public void m_252897_(FriendlyByteBuf buf) {
            buf.writeByte(id);
            buf.m_130130_(EntityDataSerializers.id(serializer));
            serializer.write(buf, value);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public static DataValue<?> m_252860_(FriendlyByteBuf buf, int id) {
            EntityDataSerializer serializer = EntityDataSerializers.byId(buf.m_130242_());
            if (serializer == null) throw new IllegalStateException("Unknown serializer type");
            return new DataValue<>(id, serializer, serializer.read(buf));
        }
    }
}
