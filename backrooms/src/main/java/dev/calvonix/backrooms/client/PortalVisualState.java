/*
 * Tracks one portal crossing by source dimension, origin id and start time, valid for one second
 * of nanoTime, plus a captured frame that counts for 150 ms.
 */
package dev.calvonix.backrooms.client;

public final class PortalVisualState {
  public static final long TTL = 1_000_000_000L;
  public static final long FRAME_TTL = 150_000_000L;
  private String source;
  private String destination;
  private long origin;
  private long began;
  private long captured;
  private boolean frame;

  public void begin(String source, String destination, long origin, long now) {
    this.source = source;
    this.destination = destination;
    this.origin = origin;
    this.began = now;
    this.frame = false;
  }

  /**
   * The non-negative elapsed check rejects times before begin; with TTL 1e9, elapsed 1.2e9 fails.
   */
  public boolean matches(String dimension, long id, long now) {
    return source != null
        && source.equals(dimension)
        && origin == id
        && now - began >= 0
        && now - began <= TTL;
  }

  public boolean active(String dimension, long now) {
    return source != null && source.equals(dimension) && now - began >= 0 && now - began <= TTL;
  }

  public void captured(long now) {
    captured = now;
    frame = true;
  }

  /**
   * Needs captured called after begin, since begin clears frame; capture at 100 ms, query at 300
   * ms gives 200 ms, over FRAME_TTL.
   */
  public boolean overlay(String dimension, long now) {
    return active(dimension, now)
        && frame
        && now - captured >= 0
        && now - captured <= FRAME_TTL;
  }

  /**
   * Clearing source makes matches, active and overlay all false until the next begin.
   */
  public void cancel() {
    source = null;
    destination = null;
    frame = false;
  }

  public static boolean sameRevision(boolean hasData, boolean assembling, int meshRevision, int revision) {
    return hasData && !assembling && meshRevision == revision;
  }
}
