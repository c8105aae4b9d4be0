/*
 * Saves the local player's movement, rotation and view-bob state on arm, then writes it back once
 * the client is in the target dimension. Arm builds a Pending snapshot from the tag's target
 * dimension, positions, velocity and rotation plus the player's current bob, walk, input, sprint
 * and tick values. afterRespawn applies the snapshot and keeps it; afterPosition applies and
 * discards it, or discards it unapplied when the player has moved away. The snapshot expires 8 s
 * after arm, and the two public counters record how many times each hook applied it.
 */
package dev.calvonix.backrooms.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Restores the local player's position, rotation and view-bob state after a threshold dimension change. */
public final class ThresholdClientTransition {
  private static Pending pending;
  public static int respawnsApplied, positionsApplied;

  /**
   * previous and current become the last-tick and present positions, so interpolation runs between
   * them.
   */
  private record Pending(String dimension, Vec3 previous, Vec3 current, Vec3 velocity,
      float yaw, float pitch, float yawOld, float pitchOld, Input input,
      float bob, float bobO, float walk, float walkO, float distance,
      float xBob, float xBobO, float yBob, float yBobO, boolean sprinting,
      int tickCount, long deadline) {}

  public static void arm(CompoundTag data) {
    LocalPlayer player = Minecraft.m_91087_().f_91074_;
    // With no local player nothing is armed and any earlier snapshot stays.
    if (player == null) return;
    float rawRotation = data.m_128457_("yaw");
    // The wrapped difference between the tag's yaw and the player's present yaw, added to the old
    // yaw and view-bob yaws below, keeps their gap to the new yaw; tag 10 and player 350 gives
    // −340, wrapped to 20.
    float delta = Mth.m_14177_(rawRotation - player.m_146908_());
    pending = new Pending(data.m_128461_("targetDimension"),
        new Vec3(data.m_128459_("px"), data.m_128459_("py"), data.m_128459_("pz")),
        new Vec3(data.m_128459_("x"), data.m_128459_("y"), data.m_128459_("z")),
        new Vec3(data.m_128459_("vx"), data.m_128459_("vy"), data.m_128459_("vz")),
        rawRotation, data.m_128457_("pitch"), player.f_19859_ + delta, player.f_19860_,
        player.f_108618_, player.f_36100_, player.f_36099_, player.f_19787_, player.f_19867_,
        player.f_19788_, player.f_108586_, player.f_108588_, player.f_108585_ + delta, player.f_108587_ + delta,
        player.m_20142_(), player.f_19797_, System.nanoTime() + 8_000_000_000L);
  }

  public static void clear() { pending = null; }

  private static Pending ready() {
    Minecraft client = Minecraft.m_91087_();
    // Returns null with nothing armed or when the client's m_18695_ check fails.
    if (pending == null || !client.m_18695_()) return null;
    // A snapshot older than its 8 s deadline is dropped on the next check.
    if (System.nanoTime() > pending.deadline()) { clear(); return null; }
    // The snapshot stays armed while the client is in another dimension, so a later hook can still
    // use it.
    return client.f_91073_ != null && client.f_91074_ != null && client.f_91073_.m_46472_()
        .m_135782_().toString().equals(pending.dimension()) ? pending : null;
  }

  public static void afterRespawn() {
    Pending state = ready();
    if (state == null) return;
    apply(state);
    // The snapshot is not cleared here, so a following afterPosition can apply it again.
    respawnsApplied++;
  }

  public static void afterPosition() {
    Pending state = ready();
    if (state == null) return;
    // Squared distance against 0.0625 lets the arrival be up to 0.25 blocks from the armed
    // position.
    if (Minecraft.m_91087_().f_91074_.m_20182_().m_82557_(state.current()) > .0625D) {
      clear(); // arrival position is too far from the armed one; keep it as is
      return;
    }
    apply(state);
    positionsApplied++;
    clear();
  }

  private static void apply(Pending state) {
    LocalPlayer player = Minecraft.m_91087_().f_91074_;
    setPosAndLastTickPos(player, state.current(), state.previous());
    player.m_20256_(state.velocity());
    player.m_146922_(state.yaw());
    player.m_146926_(state.pitch());
    player.f_19859_ = state.yawOld();
    player.f_19860_ = state.pitchOld();
    // Both pairs of fields are set to the new yaw with no old-to-new gap, so head and body do not
    // turn between frames.
    player.f_20885_ = player.f_20886_ = state.yaw();
    player.f_20883_ = player.f_20884_ = state.yaw();
    player.f_108618_ = state.input();
    player.f_36100_ = state.bob(); player.f_36099_ = state.bobO();
    player.f_19787_ = state.walk(); player.f_19867_ = state.walkO();
    player.f_19788_ = state.distance();
    player.f_108586_ = state.xBob(); player.f_108588_ = state.xBobO();
    player.f_108585_ = state.yBob(); player.f_108587_ = state.yBobO();
    player.m_6858_(state.sprinting());
    player.f_19797_ = state.tickCount();
  }

  /**
   * Writes the previous position into both sets of last-position fields after setting the current
   * one, so the next frame blends from previous rather than jumping.
   */
  public static void setPosAndLastTickPos(Entity entity, Vec3 position, Vec3 previous) {
    entity.m_6034_(position.f_82479_, position.f_82480_, position.f_82481_);
    entity.f_19854_ = previous.f_82479_;
    entity.f_19855_ = previous.f_82480_;
    entity.f_19856_ = previous.f_82481_;
    entity.f_19790_ = previous.f_82479_;
    entity.f_19791_ = previous.f_82480_;
    entity.f_19792_ = previous.f_82481_;
  }
}
