/*
 * Computes a small drifting offset and tilt for a menu title from a time in seconds and an effects
 * strength, keeping no state between calls.
 */
package dev.calvonix.backrooms.client;

public final class MenuTitleMotion {
    private MenuTitleMotion() {}

    public record Transform(double x, double y, float angle) {}

    public static Transform sample(double seconds, double effects) {
        // Non-finite input, like zero strength below, yields the identity transform.
        if (!Double.isFinite(seconds) || !Double.isFinite(effects)) return new Transform(0, 0, 0);
        double strength = Math.max(0, Math.min(1, effects));
        if (strength == 0) return new Transform(0, 0, 0);
        // Each value sums two sines. At full strength |y| ≤ 1.15, |x| ≤ 1.75 and |angle| ≤ 0.30;
        // at 0 s, y ≈ 0.35, x = 0 and angle ≈ 0.045.
        double y = (Math.sin(seconds * 1.7 + 0.4) * 0.90
                + Math.sin(seconds * 0.8) * 0.25) * strength;
        double x = (Math.sin(seconds * 1.3) * 1.30
                + Math.sin(seconds * 2.1) * 0.45) * strength;
        // Slow sway from two overlapping sines, scaled by strength.
        float angle = (float) ((Math.sin(seconds * 1.15) * 0.23
                + Math.sin(seconds * 1.9 + 0.7) * 0.07) * strength);
        return new Transform(x, y, angle);
    }
}
