// Stand-in for Minecraft 1.20.1's Goal (not served here): only what the backrooms mod uses.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

/** Something a mob may do; goals that share a flag don't run together. */
public abstract class Goal {
    public enum Flag { MOVE, LOOK, JUMP, TARGET }

    private EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    public abstract boolean m_8036_();
    public boolean m_8045_() { return m_8036_(); }
    public void m_8056_() {}
    public void m_8041_() {}
    public void m_8037_() {}
    public boolean m_183429_() { return false; }
    public void m_7021_(EnumSet<Flag> flags) { this.flags = EnumSet.copyOf(flags); }
    public EnumSet<Flag> m_7684_() { return flags; }
}
