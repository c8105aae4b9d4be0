// Stand-in for Minecraft 1.20.1's EntityRendererProvider (not served here): only what the backrooms mod uses.
package net.minecraft.client.renderer.entity;

import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;

/** Makes the renderer of an entity type. */
@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> m_174009_(Context context);

    /** What renderers are made with: their dispatcher and the resources. */
    class Context {
        private final EntityRenderDispatcher dispatcher;
        private final ResourceManager resources;

        public Context(EntityRenderDispatcher dispatcher, ResourceManager resources) { this.dispatcher = dispatcher; this.resources = resources; }

        public EntityRenderDispatcher getEntityRenderDispatcher() { return dispatcher; }
        public ResourceManager getResourceManager() { return resources; }
    }
}
