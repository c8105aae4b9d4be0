// Stand-in for Minecraft 1.20.1's EntityRendererProvider (not served here): only what the backrooms mod uses.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

/** Makes the renderer of an entity type. */
@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> m_174009_(Context context);

    /** What renderers are made with; nothing here draws, so it holds nothing. */
    class Context {
    }
}
