// Stand-in for Minecraft 1.20.1's Block (not served here): only what the backrooms mod uses.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Block state ids are handed out lazily in this stub. The states of a block get ids the first time
 * any state is asked for one, with air's states first. Minecraft instead numbers every registered
 * state at startup, so ids here can differ from Minecraft's and from run to run.
 */
public class Block extends BlockBehaviour implements ItemLike {
    /** Every state of every block that was asked for an id, in that order; air first. */
    private static final List<BlockState> STATE_IDS = new ArrayList<>();
    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        f_49792_ = builder.build();
        m_49959_(f_49792_.m_61090_());
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {}
    protected final void m_49959_(BlockState state) { defaultState = state; }
    public final BlockState m_49966_() { return defaultState; }
    public StateDefinition<Block, BlockState> stateDefinition() { return f_49792_; }
    public boolean isAir() { return false; }

    public BlockState m_5573_(BlockPlaceContext context) { return m_49966_(); }
    /** Called after a player or mob placed the block. */
    public void m_6402_(net.minecraft.world.level.Level level, BlockPos pos, BlockState state, net.minecraft.world.entity.LivingEntity placer, ItemStack stack) {}
    public void m_5871_(ItemStack stack, BlockGetter level, List<Component> tooltip, TooltipFlag flag) {}

    /** A box in pixels (sixteenths of a block). */
    public static VoxelShape m_49796_(double x0, double y0, double z0, double x1, double y1, double z1) {
        return Shapes.box(x0 / 16, y0 / 16, z0 / 16, x1 / 16, y1 / 16, z1 / 16);
    }

    /**
     * A null state throws a NullPointerException here, where Minecraft's Block.getId returns 0.
     */
    public static int m_49956_(BlockState state) {
        synchronized (STATE_IDS) {
            if (STATE_IDS.isEmpty()) STATE_IDS.addAll(Blocks.f_50016_.f_49792_.states());
            int id = STATE_IDS.indexOf(state);
            if (id >= 0) return id;
            STATE_IDS.addAll(state.m_60734_().f_49792_.states());
            return STATE_IDS.indexOf(state);
        }
    }

    public static BlockState m_49803_(int id) {
        synchronized (STATE_IDS) {
            return id > 0 && id < STATE_IDS.size() ? STATE_IDS.get(id) : Blocks.f_50016_.m_49966_();
        }
    }

    @Override public Item m_5456_() { return Item.BY_BLOCK.getOrDefault(this, net.minecraft.world.item.Items.f_41852_); }

    public ResourceLocation name() { return BuiltInRegistries.BLOCK.m_7981_(this); }
    @Override public String toString() { ResourceLocation n = name(); return "Block{" + (n == null ? getClass().getSimpleName() : n) + "}"; }
}
