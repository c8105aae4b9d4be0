// Stand-in for Minecraft 1.20.1's BlockPlaceContext (not served here): only what the backrooms mod uses.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

/** Placing a block: in the clicked block where it is air, else beside the clicked face. */
public class BlockPlaceContext extends UseOnContext {
    private final BlockPos pos;

    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43723_(), context.m_43724_(), context.hit());
        BlockPos clicked = context.m_8083_();
        pos = context.m_43725_().m_8055_(clicked).m_60795_() ? clicked : clicked.m_121945_(context.m_43719_());
    }

    @Override public BlockPos m_8083_() { return pos; }
    public boolean m_7059_() { return m_43725_().m_8055_(pos).m_60795_(); }
}
