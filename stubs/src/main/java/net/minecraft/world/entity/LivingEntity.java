// Stand-in for Minecraft 1.20.1's LivingEntity (not served here): only what the backrooms mod uses.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;

/**
 * A living entity: health and damage (with Forge's LivingDamageEvent and invulnerability ticks), attributes,
 * equipment, effects, using an item for its duration, gravity and friction, and death.
 */
public abstract class LivingEntity extends Entity {
    /** Forge: the attributes each entity type gets, filled by EntityAttributeCreationEvent. */
    public static final Map<EntityType<?>, AttributeSupplier> DEFAULT_ATTRIBUTES = new HashMap<>();

    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;
    private float lastHurt;
    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining, swingTime;
    protected int deathTime;
    public int invulnerableTime;
    public float f_20883_, f_20884_, f_20885_, f_20886_, f_20900_, f_20902_;
    public boolean f_20911_;
    public int f_20916_;
    public final WalkAnimationState f_267362_ = new WalkAnimationState();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DEFAULT_ATTRIBUTES.get(type);
        if (supplier != null) supplier.values().forEach((a, v) -> attributes.put(a, new AttributeInstance(a, v)));
        health = m_21233_();
    }

    @Override protected void m_8097_() {}

    protected void setAttributes(AttributeSupplier supplier) {
        attributes.clear();
        supplier.values().forEach((a, v) -> attributes.put(a, new AttributeInstance(a, v)));
        health = m_21233_();
    }

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }
    public double m_21133_(Attribute attribute) {
        AttributeInstance i = attributes.get(attribute);
        if (i == null) throw new IllegalArgumentException("Can't find attribute " + attribute.name());
        return i.m_22135_();
    }

    public float m_21223_() { return health; }
    public void m_21153_(float value) { health = Math.max(0, Math.min(value, m_21233_())); }
    /**
     * Without a max-health attribute this gives 20; Minecraft's attribute lookup throws instead.
     */
    public float m_21233_() { AttributeInstance i = attributes.get(Attributes.f_22276_); return i == null ? 20.0F : (float) i.m_22135_(); }
    public boolean m_21224_() { return health <= 0; }
    @Override public boolean m_6084_() { return !m_213877_() && health > 0; }

    // ---- equipment ----

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }
    public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); }

    // ---- effects ----

    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }
    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }
    /**
     * The new instance replaces any old one outright: no merging of durations or amplifiers, no
     * attribute modifiers and no Forge effect events, unlike Minecraft.
     */
    public void m_7292_(MobEffectInstance instance) { effects.put(instance.m_19544_(), instance); }

    // ---- using items ----

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        useItem = stack;
        usedHand = hand;
        useItemRemaining = stack.m_41779_();
    }
    public boolean m_6117_() { return !useItem.m_41619_(); }
    public ItemStack m_21211_() { return useItem; }
    public int m_21212_() { return useItemRemaining; }
    public void stopUsingItem() { useItem = ItemStack.f_41583_; useItemRemaining = 0; }

    private void updateUsingItem() {
        if (!m_6117_()) return;
        // The held stack must be the same object here; Minecraft compares the items, not identity,
        // and also calls the item's use tick every tick, which this stub never does.
        if (m_21120_(usedHand) != useItem) { stopUsingItem(); return; }
        if (--useItemRemaining <= 0) {
            ItemStack result = useItem.m_41720_().m_5922_(useItem, m_9236_(), this);
            if (result != useItem) m_21008_(usedHand, result);
            stopUsingItem();
        }
    }

    /**
     * Always false here: the stub has no elytra flight.
     */
    public boolean m_21255_() { return false; }
    /** How far the arm swing has gone, from 0 to 1. */
    public float m_21324_(float partial) { return f_20911_ ? Math.min(1, (swingTime + partial) / 6.0F) : 0; }
    public void m_6674_(InteractionHand hand) { f_20911_ = true; swingTime = 0; }

    // ---- damage ----

    @Override public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || m_21224_() || m_213877_()) return false;
        if (invulnerableTime > 10 && !source.bypassesInvulnerability()) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            actuallyHurt(source, amount);
            f_20916_ = 10;
        }
        // Knockback and the hurt sound come on both branches here; Minecraft gives them only for a
        // fresh hit, not for the extra damage inside the cooldown.
        if (source.m_7639_() != null) {
            Vec3 d = m_20182_().m_82546_(source.m_7639_().m_20182_());
            m_147240_(0.4, -d.f_82479_, -d.f_82481_);
        }
        if (m_21224_()) m_6667_(source);
        else m_5496_(m_7975_(source), 1.0F, 1.0F);
        return true;
    }

    /** Damage after Forge's LivingDamageEvent, which may change or cancel it. */
    protected void actuallyHurt(DamageSource source, float amount) {
        // Only LivingDamageEvent is posted; Minecraft first posts LivingAttackEvent and
        // LivingHurtEvent and applies armour, effects and absorption, all skipped here.
        LivingDamageEvent event = new LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        if (event.getAmount() <= 0) return;
        m_21153_(health - event.getAmount());
    }

    public void m_6667_(DamageSource source) {
        // Death here only plays the sound and sets the pose: no LivingDeathEvent, drops or
        // experience as in Minecraft.
        m_5496_(m_5592_(), 1.0F, 1.0F);
        m_20124_(Pose.DYING);
    }

    public void m_147240_(double strength, double x, double z) {
        AttributeInstance resistance = attributes.get(Attributes.f_22278_);
        strength *= 1.0 - (resistance == null ? 0 : resistance.m_22135_());
        if (strength <= 0) return;
        Vec3 push = new Vec3(x, 0, z).m_82541_().m_82490_(strength);
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_ / 2 - push.f_82479_, m_20096_() ? Math.min(0.4, v.f_82480_ / 2 + strength) : v.f_82480_, v.f_82481_ / 2 - push.f_82481_);
    }

    @Override protected void causeFallDamage(float distance) {
        if (distance > 3) m_6469_(m_269291_().fall(), (float) Math.ceil(distance - 3));
    }

    protected SoundEvent m_7975_(DamageSource source) { return null; }
    protected SoundEvent m_5592_() { return null; }
    protected void m_7355_(BlockPos pos, BlockState state) {}

    /** Whether a straight line from eye to eye passes no block. */
    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != m_9236_() || other.m_20280_(this) > 128 * 128) return false;
        Vec3 from = new Vec3(m_20185_(), m_20188_(), m_20189_()), to = new Vec3(other.m_20185_(), other.m_20188_(), other.m_20189_());
        return m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    // ---- ticking ----

    @Override public void m_6075_() {
        super.m_6075_();
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
        if (m_6084_() && m_5830_()) m_6469_(m_269291_().inWall(), 1.0F);
        if (invulnerableTime > 0) invulnerableTime--;
        if (f_20916_ > 0) f_20916_--;
        effects.values().removeIf(e -> !e.tick());
        if (m_21224_() && ++deathTime >= 20 && !(this instanceof net.minecraft.world.entity.player.Player)) m_142687_(RemovalReason.KILLED);
    }

    @Override public void m_8119_() {
        super.m_8119_();
        updateUsingItem();
        if (f_20911_ && ++swingTime >= 6) { f_20911_ = false; swingTime = 0; }
        if (!m_21224_()) m_8107_();
    }

    public void m_8107_() {
        if (!m_9236_().f_46443_) serverAiStep();
        travel();
    }

    protected void serverAiStep() {}

    /** Moves by the motion, then gravity and friction. */
    protected void travel() {
        Vec3 before = m_20182_();
        move(m_20184_());
        Vec3 v = m_20184_();
        double friction = m_20096_() ? 0.546 : 0.91;
        // Ground friction is fixed at 0.546, Minecraft's value for a plain block, so ice or slime
        // give no other slide here.
        m_20334_(v.f_82479_ * friction, (v.f_82480_ - 0.08) * 0.98, v.f_82481_ * friction);
        f_267362_.m_267566_((float) Math.min(1, m_20182_().m_82546_(before).m_82553_() * 4), 0.4F);
    }

    // ---- saving ----

    @Override protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", health);
        ListTag list = new ListTag();
        for (AttributeInstance i : attributes.values()) {
            CompoundTag a = new CompoundTag();
            a.m_128359_("Name", i.m_22099_().name());
            a.m_128347_("Base", i.m_22115_());
            list.add(a);
        }
        tag.m_128365_("Attributes", list);
    }

    @Override protected void m_7378_(CompoundTag tag) {
        ListTag list = tag.m_128437_("Attributes", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            Attribute a = Attributes.byName(list.m_128728_(i).m_128461_("Name"));
            if (a != null && attributes.containsKey(a)) attributes.get(a).m_22100_(list.m_128728_(i).m_128459_("Base"));
        }
        if (tag.m_128441_("Health")) m_21153_(tag.m_128457_("Health"));
    }
}
