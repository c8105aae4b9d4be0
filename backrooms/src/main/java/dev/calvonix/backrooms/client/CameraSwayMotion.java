/*
 * Five independent spring axes for camera sway: three with the default tuning, and two impact axes
 * with a lower omega and larger limits. Callers feed targets through step and impulses through
 * kick, and reset zeroes all five.
 */
package dev.calvonix.backrooms.client;

/** Damped springs used for camera sway. */
public final class CameraSwayMotion {
    public static final class Axis {
        public double value;
        public double velocity;
        private final double omega;
        private final double maxAngle;
        private final double maxVelocity;

        public Axis() {
            this(18.0, 3.0, 16.0);
        }

        public Axis(double omega, double maxAngle, double maxVelocity) {
            this.omega = omega;
            this.maxAngle = maxAngle;
            this.maxVelocity = maxVelocity;
        }

        /** Advance toward the target using the closed-form damped-spring solution. */
        public void step(double target, double dt) {
            // Non-finite input or a non-positive dt leaves the state untouched. dt is capped at
            // 0.1 and the target is clamped to plus or minus maxAngle, but step never clamps value
            // itself.
            if (!Double.isFinite(target) || !Double.isFinite(dt) || dt <= 0.0) return;
            dt = Math.min(dt, 0.1);
            target = clamp(target, -this.maxAngle, this.maxAngle);
            double offset = this.value - target;
            // Closed form: value = target + (offset + c t) e^(-omega t). Example with the
            // defaults, from rest at 0 toward 3 with dt 0.05: decay 0.407, value 0.68, velocity
            // 19.8.
            double c = this.velocity + this.omega * offset;
            double decay = Math.exp(-this.omega * dt);
            this.value = target + (offset + c * dt) * decay;
            this.velocity = (this.velocity - this.omega * c * dt) * decay;
        }

        public void kick(double impulse) {
            if (Double.isFinite(impulse)) {
                // Velocity is capped at plus or minus maxVelocity; with the defaults, 10 plus an
                // impulse of 10 becomes 16.
                this.velocity = clamp(this.velocity + impulse, -this.maxVelocity, this.maxVelocity);
            }
        }

        public void reset() {
            this.velocity = 0.0;
            this.value = 0.0;
        }
    }

    public final Axis pitch = new Axis();
    public final Axis yaw = new Axis();
    public final Axis roll = new Axis();
    public final Axis impactPitch = new Axis(9.0, 6.0, 120.0);
    public final Axis impactRoll = new Axis(10.0, 3.0, 60.0);

    public void reset() {
        this.pitch.reset();
        this.yaw.reset();
        this.roll.reset();
        this.impactPitch.reset();
        this.impactRoll.reset();
    }

    public static double clamp(double v, double min, double max) {
        return Math.max(min, Math.min(max, v));
    }
}
