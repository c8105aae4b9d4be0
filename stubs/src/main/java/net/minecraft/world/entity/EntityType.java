// Stand-in for Minecraft 1.20.1's EntityType (not served here): only what the backrooms mod uses.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }

    /**
     * Each of these four types gets a client tracking range of 5 chunks from the short
     * constructor. In the game, the player type has 32, item 6, lit TNT 10 and creeper 8.
     */
    public static final EntityType<Player> PLAYER = register("player", new EntityType<>(null, MobCategory.MISC, 0.6F, 1.8F));
    public static final EntityType<ItemEntity> ITEM = register("item", new EntityType<>(ItemEntity::new, MobCategory.MISC, 0.25F, 0.25F));
    /** For the host: lit TNT and a creeper, which set off explosions. */
    public static final EntityType<PrimedTnt> TNT = register("tnt", new EntityType<>(PrimedTnt::new, MobCategory.MISC, 0.98F, 0.98F));
    public static final EntityType<Creeper> CREEPER = register("creeper", new EntityType<>(Creeper::new, MobCategory.MONSTER, 0.6F, 1.7F));

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width, height;
    private final int trackingRange;

    private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height) { this(factory, category, width, height, 5); }

    private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, int trackingRange) {
        this.factory = factory; this.category = category; this.width = width; this.height = height; this.trackingRange = trackingRange;
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityType<T> type) {
        return BuiltInRegistries.f_256780_.register(new ResourceLocation(name), type) == type ? type : type;
    }

    public float width() { return width; }
    public float height() { return height; }
    public MobCategory category() { return category; }
    /** How far, in chunks, clients get a copy of an entity of this type. */
    public int clientTrackingRange() { return trackingRange; }

    /** A new entity of this type in the level, not yet added to it. */
    public T m_20615_(Level level) { return factory == null ? null : factory.create(this, level); }

    /**
     * Prints the registry name, or "EntityType" for a type that isn't in the registry. The game
     * prints the description id instead, such as entity.minecraft.creeper.
     */
    @Override public String toString() { ResourceLocation n = BuiltInRegistries.f_256780_.m_7981_(this); return n == null ? "EntityType" : n.toString(); }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F, height = 1.8F;
        private int trackingRange = 5;

        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }
        public Builder<T> m_20699_(float width, float height) { this.width = width; this.height = height; return this; }
        /** How far, in chunks, clients track it. */
        public Builder<T> m_20702_(int chunks) { trackingRange = chunks; return this; }
        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, category, width, height, trackingRange); }
    }
}
