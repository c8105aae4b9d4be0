/*
 * Runs a sky draw unless suppressed or an earlier draw threw; the first RuntimeException is
 * reported once and blocks all draws until reset.
 */
package dev.calvonix.backrooms.client;

import java.util.function.Consumer;

public final class PortalSkySafety {
  private static boolean failed;

  public static boolean render(boolean suppressed, Runnable draw, Consumer<RuntimeException> report) {
    if (suppressed || failed) return false;
    try {
      draw.run();
      return true;
    } catch (RuntimeException error) {
      failed = true;
      report.accept(error);
      return false;
    }
  }

  public static void reset() {
    failed = false;
  }
}
