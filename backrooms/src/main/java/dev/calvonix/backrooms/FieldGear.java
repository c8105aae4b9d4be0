/*
 * Keeps flashlight charge and an on flag on the item stack, and keeps sanity, a recovery
 * countdown, a one-time kit flag and an action time in the player's persistent data. The
 * server-side END-phase player tick grants the kit in the backrooms. Outside them it applies
 * m_128473_ to RECOVERY and stops. Inside, it runs either recovery or drain, then sends status
 * through FieldGearNetwork every 20th value of f_19797_. action is the entry for toggle and reload
 * requests. clonePlayer carries the kit flag and sanity across a clone.
 */
package dev.calvonix.backrooms;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class FieldGear {
    public static final int BATTERY_TICKS = 6000;
    public static final String CHARGE = "BackroomsCharge", ON = "BackroomsOn", SANITY = "backrooms_sanity";
    private static final String GIVEN = "backrooms_release1_kit", RECOVERY = "backrooms_recovery_ticks";

    private FieldGear() {
    }

    public static int charge(ItemStack s) {
        // Clamps the stored CHARGE into 0 to BATTERY_TICKS. When the checks fail it reports a full
        // BATTERY_TICKS, so a light with no recorded charge counts as full.
        return s.m_41782_() && s.m_41783_().m_128441_(CHARGE) ? Math.max(0, Math.min(BATTERY_TICKS, s.m_41783_().m_128451_(CHARGE))) : BATTERY_TICKS;
    }

    public static boolean on(ItemStack s) {
        // All four checks are needed: a light flagged ON but at zero charge reads as off.
        return !s.m_41619_() && s.m_150930_(Content.FLASHLIGHT.get()) && charge(s) > 0 && s.m_41782_() && s.m_41783_().m_128471_(ON);
    }

    public static ItemStack newFlashlight() {
        ItemStack s = new ItemStack(Content.FLASHLIGHT.get());
        s.m_41784_().m_128405_(CHARGE, BATTERY_TICKS);
        return s;
    }

    public static float sanity(Player p) {
        // Without a stored value sanity reads 100; NaN or infinite values also read 100 rather
        // than clamping.
        float n = p.getPersistentData().m_128441_(SANITY) ? p.getPersistentData().m_128457_(SANITY) : 100;
        return Float.isFinite(n) ? Math.max(0, Math.min(100, n)) : 100;
    }

    public static void setSanity(Player p, float n) {
        p.getPersistentData().m_128350_(SANITY, Float.isFinite(n) ? Math.max(0, Math.min(100, n)) : 100);
    }

    public static void startRecovery(Player p) {
        // Starts 100 recovery ticks. At 0.25 per tick in recoveryTick, that is up to 25 sanity
        // points.
        p.getPersistentData().m_128405_(RECOVERY, 100);
    }

    public static boolean recovering(Player p) {
        return p.getPersistentData().m_128451_(RECOVERY) > 0;
    }

    public static boolean held(Player p, ItemStack s) {
        // Compares by reference (==), so only that exact stack object matches, not an equal copy.
        return p.m_21205_() == s || p.m_21206_() == s;
    }

    /** Returns the flashlight held in either hand, or the empty stack. */
    public static ItemStack heldLight(Player p) {
        // Hands are checked in enum order, main hand first, so the main-hand light wins when both
        // hands hold one.
        for (InteractionHand h : InteractionHand.values()) {
            ItemStack s = p.m_21120_(h);
            if (s.m_150930_(Content.FLASHLIGHT.get())) return s;
        }
        return ItemStack.f_41583_;
    }

    public static void burnTick(ItemStack s) {
        if (on(s)) {
            int next = charge(s) - 1;
            s.m_41784_().m_128405_(CHARGE, next);
            // Clearing ON at zero keeps the stored flag in line with on(), which already treats
            // zero charge as off.
            if (next == 0) s.m_41784_().m_128379_(ON, false);
        }
    }

    public static boolean reload(Player p, ItemStack s) {
        if (!s.m_150930_(Content.FLASHLIGHT.get()) || charge(s) >= BATTERY_TICKS) return false;
        // Players for whom f_35937_ is true skip the battery search and reload for free.
        if (!p.m_150110_().f_35937_) {
            int slot = -1;
            for (int i = 0; i < p.m_150109_().m_6643_(); i++)
                if (p.m_150109_().m_8020_(i).m_150930_(Content.BATTERY.get())) {
                    slot = i;
                    break;
                }
            if (slot < 0) {
                p.m_5661_(Component.m_237115_("message.backrooms.no_battery"), true);
                return false;
            }
            p.m_150109_().m_8020_(slot).m_41774_(1);
        }
        s.m_41784_().m_128405_(CHARGE, BATTERY_TICKS);
        p.m_150109_().m_6596_();
        p.m_9236_().m_5594_(null, p.m_20183_(), SoundEvents.f_12011_, SoundSource.PLAYERS, .3f, 1.5f);
        return true;
    }

    public static void action(ServerPlayer p, boolean reload) {
        ItemStack s = heldLight(p);
        if (s.m_41619_() || !p.m_6084_() || p.m_5833_()) return;
        long now = p.m_9236_().m_46467_();
        var d = p.getPersistentData();
        // Ignores requests less than 4 world time units after the last one. The time is stored
        // before the reload or toggle runs, so a failed reload also starts the wait.
        if (d.m_128441_("backrooms_gear_action") && now - d.m_128454_("backrooms_gear_action") < 4) return;
        d.m_128356_("backrooms_gear_action", now);
        if (reload) {
            reload(p, s);
            return;
        }
        if (charge(s) <= 0) {
            p.m_5661_(Component.m_237115_("message.backrooms.empty_battery"), true);
            return;
        }
        // Writes the opposite of on(s); the empty-battery check above means this is never reached
        // at zero charge.
        s.m_41784_().m_128379_(ON, !on(s));
        p.m_150109_().m_6596_();
        p.m_9236_().m_5594_(null, p.m_20183_(), Content.sound("item.flashlight.toggle"), SoundSource.PLAYERS, .65f, 1f);
    }

    private static boolean has(Player p, Item item) {
        for (int i = 0; i < p.m_150109_().m_6643_(); i++) if (p.m_150109_().m_8020_(i).m_150930_(item)) return true;
        return false;
    }

    private static void give(Player p, ItemStack s) {
        if (!p.m_36356_(s)) p.m_36176_(s, false);
    }

    public static void grant(ServerPlayer p) {
        var d = p.getPersistentData();
        // The flag is set before anything is handed out, so the kit is offered once per player
        // data. Items already in the inventory are not duplicated.
        if (d.m_128471_(GIVEN)) return;
        d.m_128379_(GIVEN, true);
        if (!has(p, Content.CAMERA.get())) give(p, new ItemStack(Content.CAMERA.get()));
        if (!has(p, Content.FLASHLIGHT.get())) give(p, newFlashlight());
        if (!d.m_128441_(SANITY)) setSanity(p, 100);
    }

    public static void recoveryTick(Player p) {
        var d = p.getPersistentData();
        int r = d.m_128451_(RECOVERY);
        if (r > 0) {
            setSanity(p, sanity(p) + .25f);
            d.m_128405_(RECOVERY, r - 1);
        }
    }

    public static void drainTick(Player p) {
        if (!ServerHooks.isBackrooms(p.m_9236_()) || p.m_7500_() || p.m_5833_() || recovering(p) || BetaConfig.SANITY_DRAIN.get() <= 0) return;
        // The configured drain is spread over 20 calls. A setting of 20 removes 1 point per call,
        // emptying full sanity in 100 calls.
        setSanity(p, sanity(p) - (float) (BetaConfig.SANITY_DRAIN.get() / 20));
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent e) {
        if (e.phase != TickEvent.Phase.END || !(e.player instanceof ServerPlayer p) || !p.m_6084_()) return;
        if (ServerHooks.isBackrooms(p.m_9236_()) && !p.m_5833_()) grant(p);
        if (!ServerHooks.isBackrooms(p.m_9236_())) {
            p.getPersistentData().m_128473_(RECOVERY);
            return;
        }
        boolean r = recovering(p);
        if (r) recoveryTick(p);
        else drainTick(p);
        // Status is sent after recovery or drain, so it carries this tick's values.
        if (p.f_19797_ % 20 == 0) FieldGearNetwork.status(p, sanity(p), recovering(p));
    }

    @SubscribeEvent
    public static void clonePlayer(PlayerEvent.Clone e) {
        var old = e.getOriginal().getPersistentData();
        var d = e.getEntity().getPersistentData();
        // Data carries over for non-death clones, or after death when the game rule
        // GameRules.f_46133_ is on. Only keys present on the old player are copied.
        boolean keep = !e.isWasDeath() || e.getOriginal().m_9236_().m_46469_().m_46207_(GameRules.f_46133_);
        if (keep && old.m_128441_(GIVEN)) d.m_128379_(GIVEN, old.m_128471_(GIVEN));
        if (keep && old.m_128441_(SANITY)) d.m_128350_(SANITY, old.m_128457_(SANITY));
    }
}
