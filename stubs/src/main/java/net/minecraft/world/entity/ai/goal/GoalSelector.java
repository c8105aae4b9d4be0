// Stand-in for Minecraft 1.20.1's GoalSelector (not served here): only what the backrooms mod uses.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Runs a mob's goals: each tick it stops the goals that may not continue, starts those that may run and
 * whose flags no running goal of the same or higher priority holds (taking the flags of lower ones), and
 * ticks the running goals.
 */
public class GoalSelector {
    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;
        Entry(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
    }

    private final List<Entry> goals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(e -> e.priority));
    }

    public List<Goal> running() { return goals.stream().filter(e -> e.running).map(e -> e.goal).toList(); }

    public void m_25373_() {
        for (Entry e : goals) if (e.running && !e.goal.m_8045_()) { e.running = false; e.goal.m_8041_(); }
        for (Entry e : goals) {
            if (e.running) continue;
            boolean blocked = false;
            for (Entry other : goals)
                if (other.running && other != e && other.priority <= e.priority && other.goal.m_7684_().stream().anyMatch(e.goal.m_7684_()::contains)) blocked = true;
            if (blocked || !e.goal.m_8036_()) continue;
            for (Entry other : goals)
                if (other.running && other.priority > e.priority && other.goal.m_7684_().stream().anyMatch(e.goal.m_7684_()::contains)) { other.running = false; other.goal.m_8041_(); }
            e.running = true;
            e.goal.m_8056_();
        }
        for (Entry e : goals) if (e.running) e.goal.m_8037_();
    }
}
