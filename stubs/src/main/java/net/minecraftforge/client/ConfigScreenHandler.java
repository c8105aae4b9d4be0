// Stand-in for Forge 47's ConfigScreenHandler (not served here): only what the backrooms mod uses.
package net.minecraftforge.client;

import java.util.function.Function;

import net.minecraft.client.gui.screens.Screen;

public class ConfigScreenHandler {
    /** A mod's config screen, made with the screen it returns to; the mod list opens it. */
    public record ConfigScreenFactory(Function<Screen, Screen> screenFunction) {
    }
}
