/*
 * A shared clock instance that reports wall-clock time in milliseconds through
 * System.currentTimeMillis.
 */
package util2;

import androidx.annotation.NonNull;

public class Clock {
  @NonNull
  private static Clock instance = new Clock();

  @NonNull
  public static Clock getInstance() {
    return instance;
  }

  public long currentTimeMillis() {
    return System.currentTimeMillis();
  }
}
