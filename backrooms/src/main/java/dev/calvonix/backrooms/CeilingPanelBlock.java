/*
 * A full ceiling block with one FINISH property of three values, serialized by their lowercase
 * names. Every new block starts as PLAIN.
 */
package dev.calvonix.backrooms;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/** Full ceiling tile with a selectable finish. */
public final class CeilingPanelBlock extends Block {
    /**
     * Locale.ROOT keeps the serialized names the same under any default locale.
     */
    public enum Finish implements StringRepresentable {PLAIN,YELLOW,DOTTED; public String m_7912_(){return name().toLowerCase(Locale.ROOT);}}
    public static final EnumProperty<Finish> FINISH=EnumProperty.m_61587_("finish",Finish.class);
    /**
     * FINISH must already be registered by m_7926_ for this default state to accept it.
     */
    public CeilingPanelBlock(BlockBehaviour.Properties properties){super(properties);m_49959_(f_49792_.m_61090_().m_61124_(FINISH,Finish.PLAIN));}
    @Override protected void m_7926_(StateDefinition.Builder<Block,BlockState> builder){builder.m_61104_(FINISH);}
}
