// Stand-in for Minecraft 1.20.1's EntityRenderDispatcher (not served here): only what the backrooms mod uses.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** Renders entities. Nothing is drawn here, so it keeps nothing. */
public class EntityRenderDispatcher {
    /** Whether shadows are drawn. */
    public void m_114468_(boolean render) {}

    public void m_114406_(Level level) {}

    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yaw, float partialTick,
            PoseStack pose, MultiBufferSource buffers, int packedLight) {}
}
