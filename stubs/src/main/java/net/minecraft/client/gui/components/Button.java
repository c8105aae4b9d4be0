// Stand-in for Minecraft 1.20.1's Button (not served here): only what the backrooms mod uses.
package net.minecraft.client.gui.components;

import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/** A button that runs its action when clicked. */
public class Button extends AbstractWidget {
    protected static final CreateNarration f_252438_ = Supplier::get;
    private final OnPress onPress;

    /**
     * The narration argument is dropped in this stub, while the game's Button keeps it to build
     * what a screen reader says.
     */
    protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration narration) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static Builder m_253074_(Component message, OnPress onPress) { return new Builder(message, onPress); }

    @Override
    public void m_5716_(double mouseX, double mouseY) { m_5691_(); }

    public void m_5691_() { onPress.m_93750_(this); }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}

    public interface OnPress {
        void m_93750_(Button button);
    }

    /** What a screen reader says for the button. */
    public interface CreateNarration {
        MutableComponent m_253229_(Supplier<MutableComponent> defaultNarration);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x, y, width = 150, height = 20;

        Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button m_253136_() { return new Button(x, y, width, height, message, onPress, f_252438_); }
    }
}
