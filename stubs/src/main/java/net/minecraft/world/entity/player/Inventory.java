// Stand-in for Minecraft 1.20.1's Inventory (not served here): only what the backrooms mod uses.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** A player's 36 slots (the first nine the hotbar), four armor slots and the off hand, in that order. */
public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    private final List<NonNullList<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);
    public int f_35977_;
    public final Player f_35978_;
    private int timesChanged;

    public Inventory(Player player) { f_35978_ = player; }

    public ItemStack m_36056_() { return f_35974_.get(f_35977_); }

    private NonNullList<ItemStack> list(int slot) {
        for (NonNullList<ItemStack> l : compartments) { if (slot < l.size()) return l; slot -= l.size(); }
        return null;
    }
    private int index(int slot) {
        for (NonNullList<ItemStack> l : compartments) { if (slot < l.size()) return slot; slot -= l.size(); }
        return -1;
    }

    @Override public int m_6643_() { return 41; }
    @Override public boolean m_7983_() { return compartments.stream().allMatch(l -> l.stream().allMatch(ItemStack::m_41619_)); }
    @Override public ItemStack m_8020_(int slot) { NonNullList<ItemStack> l = list(slot); return l == null ? ItemStack.f_41583_ : l.get(index(slot)); }
    @Override public void m_6836_(int slot, ItemStack stack) { NonNullList<ItemStack> l = list(slot); if (l != null) l.set(index(slot), stack); }
    @Override public ItemStack m_7407_(int slot, int count) { ItemStack s = m_8020_(slot); return s.m_41619_() ? ItemStack.f_41583_ : s.m_41620_(count); }
    @Override public ItemStack m_8016_(int slot) { ItemStack s = m_8020_(slot); m_6836_(slot, ItemStack.f_41583_); return s; }
    @Override public void m_6596_() { timesChanged++; }
    public int timesChanged() { return timesChanged; }
    /**
     * The game's Inventory accepts any player within 8 blocks of an owner that is not removed;
     * this stub accepts only the owner.
     */
    @Override public boolean m_6542_(Player player) { return player == f_35978_; }
    @Override public void m_6211_() { compartments.forEach(NonNullList::clear); }

    /** Puts the stack onto stacks of the same item first, then into empty slots; what is left stays in it. */
    public boolean m_36054_(ItemStack stack) {
        // The game's add tries the selected slot and the off hand first and returns true once any
        // part of the stack moved; here true comes only when all of it fits.
        if (stack.m_41619_()) return false;
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            ItemStack s = f_35974_.get(i);
            if (!s.m_41619_() && s.m_150930_(stack.m_41720_()) && java.util.Objects.equals(s.m_41783_(), stack.m_41783_())) {
                int moved = Math.min(stack.m_41613_(), s.m_41741_() - s.m_41613_());
                if (moved > 0) { s.m_41769_(moved); stack.m_41774_(moved); }
            }
        }
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                int moved = Math.min(stack.m_41613_(), stack.m_41741_());
                ItemStack put = stack.m_41777_();
                put.m_41764_(moved);
                f_35974_.set(i, put);
                stack.m_41774_(moved);
            }
        }
        m_6596_();
        return stack.m_41619_();
    }
}
