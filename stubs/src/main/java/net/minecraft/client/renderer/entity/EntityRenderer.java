// Stand-in for Minecraft 1.20.1's EntityRenderer (not served here): only what the backrooms mod uses.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

/** Draws one type of entity; nothing is drawn here. */
public abstract class EntityRenderer<T extends Entity> {
    protected float f_114477_;

    protected EntityRenderer(EntityRendererProvider.Context context) {
    }
}
