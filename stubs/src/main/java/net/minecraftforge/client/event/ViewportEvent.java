// Stand-in for Forge 47's ViewportEvent (not served here): only what the backrooms mod uses.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.shaders.FogShape;

import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.world.level.material.FogType;
import net.minecraftforge.eventbus.api.Event;

/** The view of a frame is set up. */
public abstract class ViewportEvent extends Event {
    /**
     * This holds only the partial tick; Forge's ViewportEvent also carries the game renderer and
     * the camera, and this stub has neither.
     */
    private final double partialTick;

    protected ViewportEvent(double partialTick) {
        this.partialTick = partialTick;
    }

    public double getPartialTick() { return partialTick; }

    /** The fog distances; cancelled, the listener's distances and shape are used. */
    public static class RenderFog extends ViewportEvent {
        private final FogRenderer.FogMode mode;
        private final FogType type;
        private float nearPlaneDistance;
        private float farPlaneDistance;
        private FogShape fogShape;

        public RenderFog(FogRenderer.FogMode mode, FogType type, double partialTick, float nearPlaneDistance,
                float farPlaneDistance, FogShape fogShape) {
            super(partialTick);
            this.mode = mode;
            this.type = type;
            this.nearPlaneDistance = nearPlaneDistance;
            this.farPlaneDistance = farPlaneDistance;
            this.fogShape = fogShape;
        }

        public FogRenderer.FogMode getMode() { return mode; }
        public FogType getType() { return type; }
        public float getNearPlaneDistance() { return nearPlaneDistance; }
        public float getFarPlaneDistance() { return farPlaneDistance; }
        public FogShape getFogShape() { return fogShape; }
        public void setNearPlaneDistance(float distance) { nearPlaneDistance = distance; }
        /**
         * Forge's RenderFog also offers scaling of the near and far distances, which this stub
         * leaves out.
         */
        public void setFarPlaneDistance(float distance) { farPlaneDistance = distance; }
        public void setFogShape(FogShape shape) { fogShape = shape; }

        @Override
        public boolean isCancelable() { return true; }
    }

    /** The fog colour. */
    public static class ComputeFogColor extends ViewportEvent {
        private float red;
        private float green;
        private float blue;

        public ComputeFogColor(double partialTick, float red, float green, float blue) {
            super(partialTick);
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        public float getRed() { return red; }
        public float getGreen() { return green; }
        public float getBlue() { return blue; }
        public void setRed(float value) { red = value; }
        public void setGreen(float value) { green = value; }
        public void setBlue(float value) { blue = value; }
    }

    /** The field of view, in degrees. */
    public static class ComputeFov extends ViewportEvent {
        private final boolean usedConfiguredFov;
        private double fov;

        public ComputeFov(double partialTick, double fov, boolean usedConfiguredFov) {
            super(partialTick);
            this.fov = fov;
            this.usedConfiguredFov = usedConfiguredFov;
        }

        public double getFOV() { return fov; }
        public void setFOV(double value) { fov = value; }
        /** False for the hand's own field of view. */
        public boolean usedConfiguredFov() { return usedConfiguredFov; }
    }

    /** The camera's angles, in degrees. */
    public static class ComputeCameraAngles extends ViewportEvent {
        private float yaw;
        private float pitch;
        private float roll;

        public ComputeCameraAngles(double partialTick, float yaw, float pitch, float roll) {
            super(partialTick);
            this.yaw = yaw;
            this.pitch = pitch;
            this.roll = roll;
        }

        public float getYaw() { return yaw; }
        public float getPitch() { return pitch; }
        public float getRoll() { return roll; }
        public void setYaw(float value) { yaw = value; }
        public void setPitch(float value) { pitch = value; }
        public void setRoll(float value) { roll = value; }
    }
}
