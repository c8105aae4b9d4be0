// Stand-in for Minecraft 1.20.1's Items (not served here): only what the backrooms mod uses.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    public static final Item f_42590_ = register("glass_bottle", new Item(new Item.Properties()));

    private Items() {}

    private static Item register(String name, Item item) { return BuiltInRegistries.ITEM.register(new ResourceLocation(name), item); }
}
