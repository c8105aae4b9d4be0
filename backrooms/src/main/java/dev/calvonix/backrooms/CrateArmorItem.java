/*
 * An armor item that adds one gray translatable line, keyed tooltip.backrooms.crate_armor, after
 * the superclass's tooltip lines. The nested Leather variant fixes the material to leather and
 * implements DyeableLeatherItem so leather pieces can be dyed.
 */
package dev.calvonix.backrooms;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.DyeableLeatherItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class CrateArmorItem extends ArmorItem {
    public CrateArmorItem(ArmorMaterial material, Type type) {
        super(material, type, new Item.Properties());
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> text, TooltipFlag flag) {
        // The superclass lines are added first, so the crate line always ends the list.
        super.m_7373_(stack, level, text, flag);
        text.add(Component.m_237115_("tooltip.backrooms.crate_armor").m_130940_(ChatFormatting.GRAY));
    }

    public static final class Leather extends CrateArmorItem implements DyeableLeatherItem {
        public Leather(Type type) {
            super(ArmorMaterials.LEATHER, type);
        }
    }
}
