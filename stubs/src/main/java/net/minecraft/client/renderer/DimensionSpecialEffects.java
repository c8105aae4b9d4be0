// Stand-in for Minecraft 1.20.1's DimensionSpecialEffects (not served here): only what the backrooms mod uses.
package net.minecraft.client.renderer;

import net.minecraft.world.phys.Vec3;

/** How a dimension's sky and fog look. Only the sky type is read here. */
public abstract class DimensionSpecialEffects {
    private final SkyType skyType;

    public DimensionSpecialEffects(float cloudLevel, boolean hasGround, SkyType skyType, boolean forceBrightLightmap,
            boolean constantAmbientLight) {
        this.skyType = skyType;
    }

    public SkyType m_108883_() { return skyType; }

    /** The fog colour at a daylight brightness. */
    public abstract Vec3 m_5927_(Vec3 fogColor, float brightness);

    public abstract boolean m_5781_(int x, int z);

    public enum SkyType { NONE, NORMAL, END }

    /** For the host: the overworld's effects, for the levels whose effects no mod registers. */
    public static class OverworldEffects extends DimensionSpecialEffects {
        public OverworldEffects() {
            super(192.0F, true, SkyType.NORMAL, false, false);
        }

        @Override
        public Vec3 m_5927_(Vec3 fogColor, float brightness) {
            double shade = brightness * 0.94F + 0.06F;
            return new Vec3(fogColor.f_82479_ * shade, fogColor.f_82480_ * shade, fogColor.f_82481_ * (brightness * 0.91F + 0.09F));
        }

        @Override
        public boolean m_5781_(int x, int z) { return false; }
    }
}
