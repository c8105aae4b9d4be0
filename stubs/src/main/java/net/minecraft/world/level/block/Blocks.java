// Stand-in for Minecraft 1.20.1's Blocks (not served here): only what the backrooms mod uses, and the blocks of the host's flat worlds.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraft.world.level.block.piston.PistonHeadBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block f_50016_ = register("air", new Block(BlockBehaviour.Properties.m_284310_().m_60910_()) {
        @Override public boolean isAir() { return true; }
        @Override public RenderShape m_7514_(net.minecraft.world.level.block.state.BlockState state) { return RenderShape.INVISIBLE; }
    });
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(1.5F, 6.0F)));
    public static final Block BEDROCK = register("bedrock", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(-1.0F, 3_600_000.0F)));
    public static final Block DIRT = register("dirt", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.5F).m_60918_(SoundType.GRAVEL)));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.6F).m_60918_(SoundType.GRASS)));

    /** For the host: a block that powers what stands beside it. */
    public static final Block REDSTONE_BLOCK = register("redstone_block", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(5.0F, 6.0F).m_60918_(SoundType.f_56743_)));
    /** For the host: a piston that a redstone block beside it pushes out, and its head. */
    public static final Block PISTON = register("piston", new PistonBaseBlock(BlockBehaviour.Properties.m_284310_().m_60978_(1.5F)));
    public static final Block PISTON_HEAD = register("piston_head", new PistonHeadBlock(BlockBehaviour.Properties.m_284310_().m_60978_(1.5F)));

    private Blocks() {}

    private static Block register(String name, Block block) { return BuiltInRegistries.BLOCK.register(new ResourceLocation(name), block); }
}
