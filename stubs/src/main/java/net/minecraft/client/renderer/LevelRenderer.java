// Stand-in for Minecraft 1.20.1's LevelRenderer (not served here): only what the backrooms mod uses.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.server.packs.resources.ResourceManager;

import org.joml.Matrix4f;

/** Renders a level. No chunk meshes are built here: a chunk counts as compiled once its level holds it. */
public class LevelRenderer implements AutoCloseable {
    private ClientLevel level;

    public LevelRenderer(Minecraft minecraft, EntityRenderDispatcher entities, BlockEntityRenderDispatcher blockEntities,
            RenderBuffers buffers) {
    }

    public void m_109701_(ClientLevel level) { this.level = level; }

    /** Takes reloaded resources; nothing here is built from them. */
    public void m_6213_(ResourceManager resources) {}

    public boolean m_202430_(BlockPos pos) {
        return level != null && level.m_7726_().m_5563_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    /** Renders the sky, after setting up its fog. */
    public void m_202423_(PoseStack pose, Matrix4f projection, float partialTick, Camera camera, boolean foggy,
            Runnable fogSetup) {
        fogSetup.run();
    }

    @Override
    public void close() { level = null; }
}
