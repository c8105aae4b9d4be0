// Stand-in for Minecraft 1.20.1's BlockRenderDispatcher (not served here): only what the backrooms mod uses.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

/** Tessellates block models. No block models are loaded here, so nothing is written. */
public class BlockRenderDispatcher {
    public void renderBatched(BlockState state, BlockPos pos, BlockAndTintGetter level, PoseStack pose, BufferBuilder buffer,
            boolean checkSides, RandomSource random, ModelData modelData, RenderType renderType) {}
}
