// Stand-in for Minecraft 1.20.1's EntityRenderDispatcher (not served here): only what the backrooms mod uses.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** Renders entities, each with its type's renderer (made once, at the first draw); no pixels: it keeps what they drew. */
public class EntityRenderDispatcher {
    private Map<EntityType<?>, EntityRenderer<?>> renderers;
    private final List<String> drawn = new ArrayList<>();

    /** Whether shadows are drawn. */
    public void m_114468_(boolean render) {}

    public void m_114406_(Level level) {}

    /** Draws the entity with its type's renderer; an entity whose type has none is not drawn. */
    @SuppressWarnings("unchecked")
    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yaw, float partialTick,
            PoseStack pose, MultiBufferSource buffers, int packedLight) {
        if (renderers == null) renderers = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context(this, Minecraft.m_91087_().m_91098_()));
        EntityRenderer<? super E> renderer = (EntityRenderer<? super E>) renderers.get(entity.m_6095_());
        if (renderer != null) renderer.m_7392_(entity, yaw, partialTick, pose, buffers, packedLight);
    }

    /** For the renderers: what one drew. */
    public void drew(String line) { drawn.add(line); }

    /** For the host: what was drawn since the last call, one line each. */
    public List<String> drawn() {
        List<String> lines = List.copyOf(drawn);
        drawn.clear();
        return lines;
    }
}
