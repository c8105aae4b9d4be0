// Stand-in for Minecraft 1.20.1's DoubleHighBlockItem (not served here): only what the backrooms mod uses.
package net.minecraft.world.item;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.Block;

/** A two-block-high block: it needs the block above free too. */
public class DoubleHighBlockItem extends BlockItem {
    public DoubleHighBlockItem(Block block, Item.Properties properties) { super(block, properties); }

    @Override public InteractionResult m_40576_(BlockPlaceContext context) {
        if (!context.m_43725_().m_8055_(context.m_8083_().m_7494_()).m_60795_()) return InteractionResult.FAIL;
        return super.m_40576_(context);
    }
}
