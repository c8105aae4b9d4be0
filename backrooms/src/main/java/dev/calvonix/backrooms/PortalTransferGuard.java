/*
 * Tells whether a ready flag is set and its timestamp lies within READY_TTL before now.
 */
package dev.calvonix.backrooms;

public final class PortalTransferGuard {
    public static final long READY_TTL = 3_000_000_000L;

    public static boolean fresh(boolean ready, long readyAt, long now) {
        return ready && now - readyAt >= 0L && now - readyAt <= READY_TTL;
    }
}
