// Stand-in for Minecraft 1.20.1's ArmorItem (not served here): only what the backrooms mod uses.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** A piece of armor: using it puts it on, swapping with what was worn there. */
public class ArmorItem extends Item {
    public enum Type {
        HELMET(EquipmentSlot.HEAD, "helmet"), CHESTPLATE(EquipmentSlot.CHEST, "chestplate"),
        LEGGINGS(EquipmentSlot.LEGS, "leggings"), BOOTS(EquipmentSlot.FEET, "boots");

        private final EquipmentSlot slot;
        private final String name;

        Type(EquipmentSlot slot, String name) { this.slot = slot; this.name = name; }

        public EquipmentSlot m_266308_() { return slot; }
        public String m_266355_() { return name; }
    }

    private final ArmorMaterial material;
    private final Type type;

    public ArmorItem(ArmorMaterial material, Type type, Item.Properties properties) {
        super(properties.m_41487_(1));
        this.material = material;
        this.type = type;
    }

    public ArmorMaterial m_40401_() { return material; }
    public Type m_266204_() { return type; }

    /**
     * Swaps unconditionally here; the game refuses when the worn piece has Curse of Binding or
     * matches the held stack, and plays an equip sound.
     */
    @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        ItemStack worn = player.m_6844_(type.m_266308_());
        player.m_8061_(type.m_266308_(), held.m_41777_());
        player.m_21008_(hand, worn.m_41777_());
        return InteractionResultHolder.m_19092_(worn, level.f_46443_);
    }
}
