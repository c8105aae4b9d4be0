// Stand-in for Forge 47's ModListScreen (not served here): only what the backrooms mod uses.
package net.minecraftforge.client.gui;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoadingContext;

/** The mod list, holding the one mod: Config opens its config screen where it registered one, Done goes back. */
public class ModListScreen extends Screen {
    private final Screen parentScreen;

    public ModListScreen(Screen parentScreen) {
        super(Component.m_237115_("fml.menu.mods.title"));
        this.parentScreen = parentScreen;
    }

    @Override
    protected void m_7856_() {
        Optional<ConfigScreenHandler.ConfigScreenFactory> factory = ModLoadingContext.get()
                .getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class).map(Supplier::get);
        Button config = m_142416_(Button.m_253074_(Component.m_237115_("fml.menu.mods.config"),
                b -> f_96541_.m_91152_(factory.get().screenFunction().apply(this)))
                .m_252987_(f_96543_ / 2 - 154, f_96544_ - 28, 150, 20).m_253136_());
        config.f_93623_ = factory.isPresent();
        m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), b -> m_7379_())
                .m_252987_(f_96543_ / 2 + 4, f_96544_ - 28, 150, 20).m_253136_());
    }

    @Override
    public void m_7379_() { f_96541_.m_91152_(parentScreen); }
}
