// Stand-in for Minecraft 1.20.1's Camera (not served here): only what the backrooms mod uses.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;

/** Where the view is: at an entity's eyes, looking as it looks. */
public class Camera {
    private Vec3 position = Vec3.f_82478_;
    private float xRot;
    private float yRot;

    /** Places the camera at the entity's eyes (third-person views are not set up here). */
    public void m_90575_(BlockGetter level, Entity entity, boolean detached, boolean mirrored, float partialTick) {
        position = entity.m_20182_().m_82520_(0, entity.m_20192_(), 0);
        xRot = entity.m_146909_();
        yRot = entity.m_146908_();
    }

    /** Turns it to the angles that the frame's camera event settled on. */
    public void setAnglesInternal(float yaw, float pitch) {
        yRot = yaw;
        xRot = pitch;
    }

    public Vec3 m_90583_() { return position; }
    /** Pitch in degrees. */
    public float m_90589_() { return xRot; }
    /** Yaw in degrees. */
    public float m_90590_() { return yRot; }
}
