/*
 * Intercepts Minecraft.setScreen so the level-loading screen can be skipped during a prepared
 * transition.
 */
package dev.calvonix.backrooms.mixin;

import dev.calvonix.backrooms.client.ThresholdRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ReceivingLevelScreen;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = Minecraft.class, remap = false)
public abstract class ThresholdMinecraftMixin {
    @Inject(method = {
            "setScreen(Lnet/minecraft/client/gui/screens/Screen;)V",
            "m_91152_(Lnet/minecraft/client/gui/screens/Screen;)V"
    }, at = @At("HEAD"), cancellable = true, remap = false)
    private void backrooms$preparedTransition(Screen screen, CallbackInfo callback) {
        // When ThresholdRenderer asks to suppress it, the receiving-level screen is replaced by
        // closing the screen; the nested call passes null, which is not a ReceivingLevelScreen, so
        // it runs normally and does not recurse.
        if (screen instanceof ReceivingLevelScreen && ThresholdRenderer.suppressLoadingScreen()) {
            callback.cancel();
            ((Minecraft) (Object) this).m_91152_(null);
        }
    }
}
