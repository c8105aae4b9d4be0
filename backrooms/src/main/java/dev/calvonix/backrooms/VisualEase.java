/*
 * Stateless float helpers for easing visual values over time: exponential approach, a clamped
 * smoother curve, linear mix and a fog-distance blend.
 */
package dev.calvonix.backrooms;

public final class VisualEase {
    public static float step(float value, float target, double seconds, double tau) {
        if (!Float.isFinite(value)) {
            value = 0.0F;
        }
        if (!Float.isFinite(target) || !Double.isFinite(seconds) || seconds <= 0.0) {
            return value;
        }
        // The gap shrinks by exp(-seconds/tau): value 10 toward 0 with tau 0.5 over 0.5 seconds
        // becomes about 3.68.
        double decay = Math.exp(-seconds / Math.max(0.001, tau));
        return (float) (target + (value - target) * decay);
    }

    public static float smoother(float t) {
        t = Math.max(0.0F, Math.min(1.0F, t));
        // Computes 6t^5-15t^4+10t^3, so 0, 0.5 and 1 map to themselves with zero slope at both
        // ends.
        return t * t * t * (t * (t * 6.0F - 15.0F) + 10.0F);
    }

    public static float fogDistance(float from, float to, float t) {
        t = Math.max(0.0F, Math.min(1.0F, t));
        if (t == 0.0F) {
            return from;
        }
        if (t == 1.0F) {
            return to;
        }
        if (from <= 0.0F || to <= 0.0F) {
            return mix(from, to, t);
        }
        // Blends reciprocals: 10 to 40 at t 0.5 gives 1/0.0625 = 16, not 25.
        return 1.0F / mix(1.0F / from, 1.0F / to, t);
    }

    public static float mix(float a, float b, float t) {
        return a + (b - a) * t;
    }
}
