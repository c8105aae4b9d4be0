// Stand-in for Forge 47's ForgeRegistries (not served here): only what the backrooms mod uses.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = of(Registries.BLOCK);
    public static final IForgeRegistry<Item> ITEMS = of(Registries.ITEM);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = of(Registries.ENTITY_TYPE);
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = of(Registries.BLOCK_ENTITY_TYPE);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = of(Registries.SOUND_EVENT);

    private ForgeRegistries() {}

    /**
     * Each registry here only reports its key and holds no entries, unlike Forge's registries,
     * which also look up and list their values.
     */
    private static <V> IForgeRegistry<V> of(ResourceKey<Registry<V>> key) { return () -> key; }
}
