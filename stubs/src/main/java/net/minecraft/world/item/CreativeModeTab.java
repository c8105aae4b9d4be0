// Stand-in for Minecraft 1.20.1's CreativeModeTab (not served here): only what the backrooms mod uses.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    public interface Output { void m_246326_(ItemLike item); }
    public record ItemDisplayParameters(boolean hasPermissions) {}
    public interface DisplayItemsGenerator { void m_257865_(ItemDisplayParameters params, Output output); }

    private final Component title;
    private final Supplier<ItemStack> icon;
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(Builder b) { title = b.title; icon = b.icon; generator = b.generator; }

    public static Builder builder() { return new Builder(); }

    public Component m_40786_() { return title; }
    public ItemStack m_40787_() { return icon.get(); }

    /** The stacks that the tab shows, in order, to a player with or without operator permissions. */
    public List<ItemStack> displayItems(boolean hasPermissions) {
        List<ItemStack> items = new ArrayList<>();
        // Repeats are kept here; the game throws when a tab adds the same stack twice.
        generator.m_257865_(new ItemDisplayParameters(hasPermissions), item -> items.add(new ItemStack(item)));
        return items;
    }

    public static class Builder {
        private Component title = Component.m_237119_();
        private Supplier<ItemStack> icon = () -> ItemStack.f_41583_;
        private DisplayItemsGenerator generator = (p, o) -> {};

        public Builder m_257941_(Component title) { this.title = title; return this; }
        public Builder m_257737_(Supplier<ItemStack> icon) { this.icon = icon; return this; }
        public Builder m_257501_(DisplayItemsGenerator generator) { this.generator = generator; return this; }
        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); }
    }
}
