// Stand-in for Minecraft 1.20.1's BuiltInRegistries (not served here): only what the backrooms mod uses.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.dimension.DimensionType;

public final class BuiltInRegistries {
    /**
     * These are plain registries, so an unknown name gives null from BLOCK, ITEM and f_256780_.
     * The game's defaulted registries give air, air and the pig instead.
     */
    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK);
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
    public static final Registry<EntityType<?>> f_256780_ = new Registry<>(Registries.ENTITY_TYPE);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>(Registries.BLOCK_ENTITY_TYPE);
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>(Registries.SOUND_EVENT);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.f_279569_);
    public static final Registry<Biome> BIOME = new Registry<>(Registries.f_256952_);
    public static final Registry<DimensionType> DIMENSION_TYPE = new Registry<>(Registries.f_256787_);
    private static final List<Registry<?>> ALL = List.of(BLOCK, ITEM, f_256780_, BLOCK_ENTITY_TYPE, SOUND_EVENT, CREATIVE_MODE_TAB, BIOME, DIMENSION_TYPE);

    private BuiltInRegistries() {}

    /** The registry of that key, or null. */
    public static Registry<?> byKey(ResourceKey<?> key) {
        return ALL.stream().filter(r -> r.key() == key).findFirst().orElse(null);
    }
}
