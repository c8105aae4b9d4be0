/*
 * Drives the mob toward players for as long as it has recently seen one. Each tick it picks a
 * target, chases it with speed that eases toward a set value, and attacks on a cooldown. When
 * sight is lost, it walks to the last seen spot and then searches around a position predicted from
 * the player's last velocity. All movement goes through follow, which limits how often paths are
 * planned and backs off after failures. detectStuck and findSearchSpot feed random reachable spots
 * into follow when the mob stops making progress.
 */
package dev.calvonix.backrooms;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Server-side hunting goal.
 *
 * <p>Sticky visible targeting with short memory, ready-gated melee, a gradual speed
 * controller, and rate-limited path recomputation with a stuck-escape fallback.</p>
 */
public final class BacteriaHuntGoal extends Goal {
    public static final int MEMORY_TICKS = 600; // 30 seconds.
    public static final int ATTACK_INTERVAL = 35;
    private final BacteriaEntity mob;
    /**
     * Shared hunt state: lastSeen, lastVelocity and seenAt come from remember, and plannedGoal and
     * plannedMode record the last goal follow planned for. Starting mode values of "idle" differ
     * from every routeMode passed in, so the first follow call always counts as moved.
     */
    private UUID tracked; private Vec3 lastSeen, lastVelocity = Vec3.f_82478_, plannedGoal, lastStuckPos; private String plannedMode="idle", mode="idle";
    /**
     * lastPlan and lastAttack start at -1000 so the first plan and the first attack are not held
     * back by the 8-tick plan spacing or ATTACK_INTERVAL.
     */
    private long seenAt, nextAcquire, nextPlan, lastPlan=-1000L, lastStuckCheck, lastAttack=-1000L;
    private int failures, stalls, planCount; private double smoothSpeed=0.65; private boolean sprinting;

    public BacteriaHuntGoal(BacteriaEntity mob) { this.mob = mob; m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK)); }
    /** Takes squared distances; the margin (in blocks) prevents target flicker. */
    public static boolean shouldSwitchToCloserTarget(double currentSq, double candidateSq, double marginBlocks) {
        return Double.isFinite(currentSq) && Double.isFinite(candidateSq) && marginBlocks >= 0 && currentSq >= 0 && candidateSq >= 0
                && Math.sqrt(currentSq) - Math.sqrt(candidateSq) >= marginBlocks;
    }
    public boolean validTarget(Player p) { return p != null && p.m_6084_() && !p.m_7500_() && !p.m_5833_() && p.m_9236_() == mob.m_9236_(); }
    private Player visibleNearest() {
        // Only players that pass validTarget and the mob's m_142582_ check, within 80 blocks, are
        // considered.
        return mob.m_9236_().m_5788_(mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), 80.0, e -> e instanceof Player p && validTarget(p) && mob.m_142582_(p));
    }
    /**
     * Memory lasts while no more than MEMORY_TICKS have passed since seenAt, by the level time
     * from m_46467_.
     */
    public boolean hasMemory() { return lastSeen != null && mob.m_9236_().m_46467_() - seenAt <= MEMORY_TICKS; }
    public boolean sprinting() { return sprinting; }
    public Vec3 rememberedPosition() { return lastSeen; }
    public UUID trackedPlayer() { return tracked; }
    public int pathPlans() { return planCount; }
    public String mode() { return mode; }
    public void remember(Player p, long now) { tracked=p.m_20148_(); lastSeen=p.m_20182_(); lastVelocity=p.m_20184_(); seenAt=now; }
    private void forget() { tracked=null; lastSeen=null; lastVelocity=Vec3.f_82478_; sprinting=false; mode="idle"; mob.m_6710_(null); }
    /**
     * With live memory it starts at once. Otherwise it scans at most once every 10 ticks, and a
     * failed scan clears all memory.
     */
    @Override public boolean m_8036_() { if (hasMemory()) return true; long now=mob.m_9236_().m_46467_(); if (now < nextAcquire) return false; nextAcquire=now+10; Player p=visibleNearest(); if (p==null) { forget(); return false; } remember(p, now); return true; }
    @Override public boolean m_8045_() { return hasMemory(); }
    @Override public boolean m_183429_() { return true; }
    /**
     * Halts navigation and drops the mob's target, but keeps lastSeen and seenAt.
     */
    @Override public void m_8041_() { mob.m_21573_().m_26573_(); sprinting=false; mob.m_6710_(null); }

    @Override public void m_8037_() {
        long now=mob.m_9236_().m_46467_(); Player target = tracked == null ? null : mob.m_9236_().m_46003_(tracked);
        // A tracked player who is still loaded but no longer valid ends the hunt at once, even
        // when memory remains.
        if (target != null && !validTarget(target)) { forget(); mob.m_21573_().m_26573_(); return; }
        Player nearest=visibleNearest();
        // A missing, invalid or farther than 96 block target is replaced by the nearest visible
        // player, which may be null. A valid one is swapped only when another is at least 6 blocks
        // closer.
        if (!validTarget(target) || mob.m_20280_(target) > 96*96) target=nearest;
        else if (nearest != null && nearest != target && shouldSwitchToCloserTarget(mob.m_20280_(target), mob.m_20280_(nearest), 6.0)) target = nearest;
        // Sight counts only within 80 blocks (6400 squared), matching the visibleNearest radius.
        boolean sees = validTarget(target) && mob.m_20280_(target) <= 80*80 && mob.m_142582_(target);
        if (sees) remember(target, now); else if (!hasMemory()) { forget(); mob.m_21573_().m_26573_(); return; }
        if (sees) {
            mob.m_6710_(target); mode="chase"; double distance=mob.m_20270_(target); sprinting=distance>3; mob.m_21563_().m_24960_(target,30,30);
            // Speed rises 0.012 per block beyond 6 blocks, capped at +0.26. At 20 blocks it is
            // 1.06 + 14 * 0.012 = 1.228, and from about 27.7 blocks it stays at 1.32.
            double speed=1.06 + Math.min(0.26, Math.max(0, distance-6)*0.012); follow(target.m_20182_(), speed, now, "chase:"+target.m_20148_(), 2.0);
            // The reach test compares squared distance against 7 plus the target's m_20205_.
            if (now-lastAttack >= ATTACK_INTERVAL && mob.readyToStrike() && mob.m_20280_(target) <= 7.0F + target.m_20205_() && mob.m_142582_(target)) { lastAttack=now; mob.beginAttack(target); }
        } else {
            mob.m_6710_(null); sprinting=false;
            // More than 4 blocks (16 squared) from the last seen spot, the mob walks there. Once
            // within it, it searches instead.
            if (mob.m_20182_().m_82557_(lastSeen) > 16) { mode="memory"; follow(lastSeen, 1.05, now, "memory", 2.0); }
            else { mode="search"; if (now >= nextPlan && (mob.m_21573_().m_26571_() || pathInvalid(plannedGoal, 2.0))) {
                // The velocity projection covers at most 200 ticks at 0.05 each, so up to 10.
                // After 100 ticks the horizon is 5, and an x velocity of 0.2 shifts the guess 1
                // block. The vertical shift is clamped to ±1.
                double horizon=Math.min(now-seenAt, 200)*0.05; Vec3 predicted=lastSeen.m_82520_(lastVelocity.f_82479_*horizon, Math.max(-1, Math.min(1, lastVelocity.f_82480_*horizon)), lastVelocity.f_82481_*horizon);
                // If no spot is found, the next search attempt waits 40 ticks.
                BlockPos spot=findSearchSpot(BlockPos.m_274446_(predicted), 14, 5); if (spot != null) follow(Vec3.m_82539_(spot), 0.85, now, "search", 2.0); else nextPlan=now+40;
            }}
        }
        detectStuck(now);
    }

    private boolean pathInvalid(Vec3 goal, double range) {
        // Without a usable path it only checks whether the mob is within range of the goal.
        // Otherwise the path counts as invalid when m_26577_ holds or the path's m_77400_ position
        // fails m_46805_.
        if (goal == null) return true; var nav=mob.m_21573_(); var p=nav.m_26570_(); if (p == null || p.m_77392_()) return mob.m_20182_().m_82557_(goal) > range*range;
        return nav.m_26577_() || !mob.m_9236_().m_46805_(p.m_77400_());
    }
    private void follow(Vec3 goal, double speed, long now, String routeMode, double range) {
        // smoothSpeed closes 16% of the gap per call. From 0.65 toward 1.06 the first step gives
        // 0.65 + 0.41 * 0.16 = 0.7156.
        var nav=mob.m_21573_(); smoothSpeed += (speed-smoothSpeed) * .16; nav.m_26517_(smoothSpeed);
        // A goal counts as moved if it shifted at least 1.5 blocks (2.25 squared), rose or fell
        // more than 0.75, or the route mode changed.
        boolean moved = plannedGoal == null || plannedGoal.m_82557_(goal) >= 2.25 || Math.abs(plannedGoal.f_82480_-goal.f_82480_) > .75 || !routeMode.equals(plannedMode);
        if (moved || pathInvalid(goal, range)) {
            // A new goal clears the failure backoff and allows a replan 8 ticks after the previous
            // plan.
            if (moved) { failures=0; nextPlan=Math.min(nextPlan,lastPlan+8); }
            if (now >= nextPlan) {
                plannedGoal=goal; plannedMode=routeMode; lastPlan=now; planCount++;
                var path=nav.m_7864_(BlockPos.m_274446_(goal), 1);
                if (path != null && path.m_77403_() && nav.m_26536_(path, smoothSpeed)) { failures=0; nextPlan=now+8; }
                else { nav.m_26573_(); failures=Math.min(4, failures+1); nextPlan=now+Math.min(80,8L<<failures); }
            }
        }
    }
    private void detectStuck(long now) {
        if (now-lastStuckCheck < 20) return; lastStuckCheck=now; Vec3 old=lastStuckPos; lastStuckPos=mob.m_20182_();
        // Sampled every 20 ticks, the mob counts as stalled if it moved under 0.12 blocks (0.0144
        // squared). The m_26571_ navigation state resets the count.
        if (old == null || mob.m_21573_().m_26571_() || old.m_82557_(lastStuckPos) > .0144) { stalls=0; return; }
        // Two stalled samples in a row, about 40 ticks, trigger an escape. Setting nextPlan to now
        // lets follow plan immediately.
        if (++stalls < 2) return; stalls=0; mob.m_21573_().m_26573_(); nextPlan=now;
        // Clearing plannedGoal makes follow treat the escape spot as a new goal. mode becomes
        // "escape" only when a spot is found.
        BlockPos spot=findSearchSpot(mob.m_20183_(), 8, 4); if (spot != null) { plannedGoal=null; follow(Vec3.m_82539_(spot), 1.0, now, "escape", 1.0); mode="escape"; }
    }
    private BlockPos findSearchSpot(BlockPos focus, int radius, int attempts) {
        for (int i=0;i<attempts;i++) {
            int x=focus.m_123341_()+mob.m_217043_().m_188503_(radius*2+1)-radius, z=focus.m_123343_()+mob.m_217043_().m_188503_(radius*2+1)-radius;
            // Each random column is tried at three heights around the focus. A height is kept only
            // if the block below passes the UP-face m_60783_ test, the mob's box moved there
            // passes m_45756_ and fails m_46855_, and a path to it reports m_77403_. The method
            // returns null after attempts * 3 candidates fail.
            for (int dy=-1;dy<=1;dy++) { BlockPos p=new BlockPos(x,focus.m_123342_()+dy,z); if (!mob.m_9236_().m_46805_(p) || !mob.m_9236_().m_8055_(p.m_7495_()).m_60783_(mob.m_9236_(),p.m_7495_(),Direction.UP)) continue; AABB box=mob.m_20191_().m_82383_(Vec3.m_82539_(p).m_82546_(mob.m_20182_())); if (mob.m_9236_().m_45756_(mob, box) && !mob.m_9236_().m_46855_(box)) { var path=mob.m_21573_().m_7864_(p,0); if (path != null && path.m_77403_()) return p; } }
        }
        return null;
    }
}
