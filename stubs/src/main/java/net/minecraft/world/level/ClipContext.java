// Stand-in for Minecraft 1.20.1's ClipContext (not served here): only what the backrooms mod uses.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A ray from one point to another, and which block shapes stop it. */
public class ClipContext {
    public enum Block { COLLIDER, OUTLINE, VISUAL }
    public enum Fluid { NONE, SOURCE_ONLY, ANY }

    private final Vec3 from, to;
    private final Block block;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) { this.from = from; this.to = to; this.block = block; }

    public Vec3 m_45702_() { return from; }
    public Vec3 m_45693_() { return to; }
    public VoxelShape shape(BlockState state, BlockGetter level, BlockPos pos) {
        return block == Block.COLLIDER ? state.m_60812_(level, pos) : state.m_60808_(level, pos);
    }
    CollisionContext context() { return CollisionContext.m_82749_(); }
}
