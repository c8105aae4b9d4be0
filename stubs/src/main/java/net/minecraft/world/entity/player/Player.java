// Stand-in for Minecraft 1.20.1's Player (not served here): only what the backrooms mod uses.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;
import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stat;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/** A player: inventory and equipment, abilities, food, stats and the open container menu. */
public abstract class Player extends LivingEntity {
    private static final AttributeSupplier ATTRIBUTES = new AttributeSupplier.Builder().m_22268_(Attributes.f_22276_, 20.0)
            .m_22268_(Attributes.f_22279_, 0.1).m_22268_(Attributes.f_22281_, 1.0).m_22266_(Attributes.f_22278_).m_22266_(Attributes.f_22277_).m_22265_();

    private final GameProfile profile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final Map<Stat<?>, Integer> stats = new HashMap<>();
    public AbstractContainerMenu f_36096_;
    public float f_36099_, f_36100_;

    protected Player(Level level, BlockPos pos, float yaw, GameProfile profile) {
        super(EntityType.PLAYER, level);
        setAttributes(ATTRIBUTES);
        this.profile = profile;
        m_20084_(profile.getId());
        m_7678_(pos.m_123341_() + .5, pos.m_123342_(), pos.m_123343_() + .5, yaw, 0);
    }

    public abstract boolean m_7500_();
    @Override public abstract boolean m_5833_();

    public GameProfile m_36316_() { return profile; }
    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public FoodData m_36324_() { return foodData; }
    public boolean m_36326_() { return m_150110_().mayBuild; }

    public void m_36246_(Stat<?> stat) { stats.merge(stat, 1, Integer::sum); }
    public int stat(Stat<?> stat) { return stats.getOrDefault(stat, 0); }

    public void m_5661_(Component message, boolean actionBar) {}

    /** Opens the menu of a container; only a server player has menus. */
    public OptionalInt m_5893_(MenuProvider provider) { return OptionalInt.empty(); }
    /**
     * The game's Player points the menu back at its inventory menu instead of null.
     */
    public void m_6915_() { if (f_36096_ != null) f_36096_.m_6877_(this); f_36096_ = null; }

    @Override public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> m_150109_().m_36056_();
            case OFFHAND -> m_150109_().f_35976_.get(0);
            default -> m_150109_().f_35975_.get(slot.ordinal() - 2);
        };
    }

    @Override public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> m_150109_().f_35974_.set(m_150109_().f_35977_, stack);
            case OFFHAND -> m_150109_().f_35976_.set(0, stack);
            default -> m_150109_().f_35975_.set(slot.ordinal() - 2, stack);
        }
    }

    public boolean m_36356_(ItemStack stack) { return m_150109_().m_36054_(stack); }

    /** Throws the stack in front of the player. */
    public ItemEntity m_36176_(ItemStack stack, boolean thrower) {
        if (stack.m_41619_()) return null;
        // The thrower flag is ignored here, and the stack flies straight ahead at 0.3 without the
        // random spread the game gives a thrown item.
        Vec3 look = Vec3.m_82498_(0, m_146908_());
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        item.m_20256_(look.m_82490_(0.3));
        item.pickupDelay = 40;
        m_9236_().m_7967_(item);
        return item;
    }

    @Override public boolean m_6469_(DamageSource source, float amount) {
        if (m_150110_().invulnerable && !source.bypassesInvulnerability()) return false;
        return super.m_6469_(source, amount);
    }

    /**
     * A hit with the held item: its attack damage (the player's 1 with an empty hand; no item here adds any) through a
     * player attack, whose knockback the target takes in its hurt; sprinting knocks it back once more, as in the game.
     */
    public void m_5706_(Entity target) {
        // The game's attack-strength scaling, critical hits, sweeping and enchantment bonuses are
        // left out.
        boolean hurt = target.m_6469_(m_269291_().playerAttack(this), (float) m_21133_(Attributes.f_22281_));
        if (hurt && m_20142_() && target instanceof LivingEntity living) {
            living.m_147240_(0.5, Math.sin(Math.toRadians(m_146908_())), -Math.cos(Math.toRadians(m_146908_())));
            m_20256_(new Vec3(m_20184_().f_82479_ * 0.6, m_20184_().f_82480_, m_20184_().f_82481_ * 0.6));
            m_6858_(false);
        }
        m_6674_(InteractionHand.MAIN_HAND);
    }

    /** Forge's PlayerTickEvent START and END round the tick; every carried stack gets its inventory tick. */
    @Override public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            ItemStack stack = inventory.m_8020_(slot);
            if (!stack.m_41619_()) stack.m_41720_().m_6883_(stack, m_9236_(), this, slot, slot == inventory.f_35977_);
        }
        if (!m_5833_()) for (ItemEntity item : m_9236_().m_45976_(ItemEntity.class, m_20191_().m_82400_(1))) item.playerTouch(this);
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
