// Stand-in for Minecraft 1.20.1's BlockEntity (not served here): only what the backrooms mod uses.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    protected Level f_58857_;
    protected final BlockPos f_58858_;
    private BlockState blockState;
    private boolean remove, changed;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos.m_7949_();
        this.blockState = state;
    }

    public BlockEntityType<?> m_58903_() { return type; }
    public Level m_58904_() { return f_58857_; }
    public void m_142339_(Level level) { f_58857_ = level; }
    public BlockPos m_58899_() { return f_58858_; }
    public BlockState m_58900_() { return blockState; }
    public void m_155250_(BlockState state) { blockState = state; }
    public boolean m_58901_() { return remove; }
    public void m_7651_() { remove = true; }

    /** Marks the block entity as changed, so that its chunk is saved. */
    public void m_6596_() {
        changed = true;
        if (f_58857_ != null) f_58857_.m_46745_(f_58858_).m_8092_(true);
    }
    public boolean isChanged() { return changed; }

    public void m_142466_(CompoundTag tag) {}
    protected void m_183515_(CompoundTag tag) {}

    /** The block entity's data with its id and position. */
    public CompoundTag m_187480_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        tag.m_128405_("x", f_58858_.m_123341_());
        tag.m_128405_("y", f_58858_.m_123342_());
        tag.m_128405_("z", f_58858_.m_123343_());
        return tag;
    }
}
