// Stand-in for Minecraft 1.20.1's SavedData (not served here): only what the backrooms mod uses.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

/** Data that a level keeps; marked dirty when it changes. */
public abstract class SavedData {
    private boolean dirty;

    public abstract CompoundTag m_7176_(CompoundTag tag);

    public void m_77762_() { dirty = true; }
    public boolean m_77764_() { return dirty; }
}
