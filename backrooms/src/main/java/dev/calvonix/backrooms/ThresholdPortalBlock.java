/*
 * Defines the portal block itself: it has an X or Z axis, draws nothing, has empty outline,
 * collision and shape results, and takes hardness -1 with blast resistance 3,600,000. Each
 * placement creates a ThresholdPortalBlockEntity, and only the server gets a ticker for it. Entity
 * traversal is not driven by contact with the block; it lives in the block entity's tick.
 */
package dev.calvonix.backrooms;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class ThresholdPortalBlock extends BaseEntityBlock {
    /**
     * The portal plane's horizontal axis; it starts as X and is the only state property.
     */
    public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.f_61364_;

    public ThresholdPortalBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60910_()
                .m_60955_()
                .m_60913_(-1f, 3_600_000f)
                .m_60953_(state -> 7)
                .m_222994_());
        // The lambda returns 7 for every state, and the default state fixes the axis to X until
        // placement code sets it otherwise.
        m_49959_(f_49792_.m_61090_().m_61124_(AXIS, Direction.Axis.X));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(AXIS);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // Invisible so the client renderer draws the portal surface instead of a block model.
        return RenderShape.INVISIBLE;
    }

    @Override
    public VoxelShape m_5940_(
            BlockState state, BlockGetter level, BlockPos position, CollisionContext context
    ) {
        // All three shape queries return the empty shape, so the block cannot be targeted,
        // collided with or occlude anything.
        return Shapes.m_83040_();
    }

    @Override
    public VoxelShape m_6079_(BlockState state, BlockGetter level, BlockPos position) {
        return Shapes.m_83040_();
    }

    @Override
    public VoxelShape m_5939_(
            BlockState state, BlockGetter level, BlockPos position, CollisionContext context
    ) {
        return Shapes.m_83040_();
    }

    @Override
    public BlockEntity m_142194_(BlockPos position, BlockState state) {
        return new ThresholdPortalBlockEntity(position, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(
            Level level, BlockState state, BlockEntityType<T> type
    ) {
        // Clients get no ticker at all; on the server the helper attaches one only when the
        // requested type is this mod's threshold entity type.
        return level.f_46443_ ? null : m_152132_(
                type,
                Content.THRESHOLD_ENTITY.get(),
                (tickingLevel, position, tickingState, blockEntity) ->
                        ThresholdPortalBlockEntity.tick(tickingLevel, position, tickingState, blockEntity)
        );
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos position, Entity entity) {
        // Traversal is handled by the block entity tick.
    }
}
