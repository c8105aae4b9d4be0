// Stand-in for Minecraft 1.20.1's MobEffects (not served here): only what the backrooms mod uses.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect f_19592_ = new MobEffect("conduit_power");
    public static final MobEffect f_19610_ = new MobEffect("blindness");
    public static final MobEffect f_19611_ = new MobEffect("night_vision");
    public static final MobEffect f_216964_ = new MobEffect("darkness");

    private MobEffects() {}
}
