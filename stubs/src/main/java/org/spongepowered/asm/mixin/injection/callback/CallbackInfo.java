// Stand-in for SpongePowered Mixin's CallbackInfo (not served here): only what the backrooms mod uses.
package org.spongepowered.asm.mixin.injection.callback;

/** What an injected method is handed: it may cancel the rest of the target method, where cancellable. */
public class CallbackInfo {
    private final String name;
    private final boolean cancellable;
    private boolean cancelled;

    public CallbackInfo(String name, boolean cancellable) {
        this.name = name;
        this.cancellable = cancellable;
    }

    public void cancel() {
        if (!cancellable) throw new IllegalStateException("The callback of " + name + " is not cancellable");
        cancelled = true;
    }

    public boolean isCancelled() { return cancelled; }
}
