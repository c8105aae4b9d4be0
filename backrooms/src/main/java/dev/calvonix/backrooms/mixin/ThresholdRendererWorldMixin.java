/*
 * Generates a setter for Minecraft's levelRenderer field so client code can install a different
 * level renderer; @Mutable lets it write to the final field.
 */
package dev.calvonix.backrooms.mixin;

import dev.calvonix.backrooms.client.ThresholdWorldAccess;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Minecraft.class)
public interface ThresholdRendererWorldMixin extends ThresholdWorldAccess.Renderer {
    @Accessor("levelRenderer")
    @Mutable
    @Override
    void backrooms$renderer(LevelRenderer value);
}
