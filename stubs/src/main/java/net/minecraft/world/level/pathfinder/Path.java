// Stand-in for Minecraft 1.20.1's Path (not served here): only what the backrooms mod uses.
package net.minecraft.world.level.pathfinder;

import java.util.List;

import net.minecraft.core.BlockPos;

/** Block positions to walk through, and whether the last one reaches the target. */
public class Path {
    private final List<BlockPos> nodes;
    private final BlockPos target;
    private final boolean reached;
    private int next;

    public Path(List<BlockPos> nodes, BlockPos target, boolean reached) { this.nodes = List.copyOf(nodes); this.target = target; this.reached = reached; }

    public boolean m_77392_() { return next >= nodes.size(); }
    public BlockPos m_77400_() { return m_77392_() ? target : nodes.get(next); }
    public boolean m_77403_() { return reached; }
    public BlockPos target() { return target; }
    public void advance() { next++; }
    public int nodeCount() { return nodes.size(); }
}
