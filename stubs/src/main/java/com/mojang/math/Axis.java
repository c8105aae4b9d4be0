// Stand-in for Minecraft 1.20.1's Axis (not served here): only what the backrooms mod uses.
package com.mojang.math;

import org.joml.Quaternionf;

/** A rotation axis, turning angles into rotations about it. */
@FunctionalInterface
public interface Axis {
    /** The positive Z axis. */
    Axis f_252403_ = radians -> new Quaternionf().rotationZ(radians);

    Quaternionf m_252961_(float radians);

    default Quaternionf m_252977_(float degrees) { return m_252961_((float) Math.toRadians(degrees)); }
}
