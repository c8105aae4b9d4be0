// Stand-in for Forge 47's RegisterShadersEvent (not served here): only what the backrooms mod uses.
package net.minecraftforge.client.event;

import java.util.function.Consumer;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraftforge.eventbus.api.Event;

/** For the host: {@code new RegisterShadersEvent(minecraft.m_91098_())} on the mod bus; shaders read their JSON through it. */
public class RegisterShadersEvent extends Event {
    private final ResourceProvider resourceProvider;

    public RegisterShadersEvent(ResourceProvider resourceProvider) {
        this.resourceProvider = resourceProvider;
    }

    public ResourceProvider getResourceProvider() { return resourceProvider; }

    /** Takes a loaded shader and hands it to the mod. */
    public void registerShader(ShaderInstance shader, Consumer<ShaderInstance> onLoaded) {
        // Runs onLoaded at once; Forge queues it instead.
        onLoaded.accept(shader);
    }
}
