/*
 * Declares a wallpaper block whose state carries two enum properties, tear and end, and turns
 * integer plan codes into their values. forPlan maps codes 2 to 5 onto the horizontal and vertical
 * tears and everything else onto DISCRETE. forPlanEnd indexes End by declaration order and falls
 * back to NONE out of range. New states start as DISCRETE and NONE.
 */
package dev.calvonix.backrooms;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public final class TornWallpaperBlock extends Block {
    public enum Tear implements StringRepresentable {
        DISCRETE,
        HORIZONTAL_A,
        HORIZONTAL_B,
        VERTICAL_A,
        VERTICAL_B;

        /**
         * Returns the lowercase constant name, e.g. HORIZONTAL_A gives horizontal_a.
         */
        @Override
        public String m_7912_() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    public enum End implements StringRepresentable {
        NONE,
        WEST,
        EAST,
        NORTH,
        SOUTH,
        TOP,
        BOTTOM;

        @Override
        public String m_7912_() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    public static final EnumProperty<End> END = EnumProperty.m_61587_("end", End.class);

    /**
     * Codes follow declaration order: 0 is NONE, 4 is SOUTH, 6 is BOTTOM; negatives and 7 or above
     * give NONE.
     */
    public static End forPlanEnd(int end) {
        return end >= 0 && end < End.values().length ? End.values()[end] : End.NONE;
    }

    public static final EnumProperty<Tear> TEAR = EnumProperty.m_61587_("tear", Tear.class);

    public TornWallpaperBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(TEAR, Tear.DISCRETE).m_61124_(END, End.NONE));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(TEAR, END);
    }

    /**
     * Codes 0 and 1, like any unlisted value, fall through to DISCRETE.
     */
    public static Tear forPlan(int kind) {
        return switch (kind) {
            case 2 -> Tear.HORIZONTAL_A;
            case 3 -> Tear.HORIZONTAL_B;
            case 4 -> Tear.VERTICAL_A;
            case 5 -> Tear.VERTICAL_B;
            default -> Tear.DISCRETE;
        };
    }
}
