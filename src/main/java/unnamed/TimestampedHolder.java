/*
 * Pairs a value with the SystemClock.uptimeMillis reading taken when it was wrapped; that
 * timestamp can be changed later.
 */
package unnamed;

import android.os.SystemClock;

public class TimestampedHolder<T> {
  public final T value;
  public long timestampMillis;

  public TimestampedHolder(T value) {
    this.value = value;
    this.timestampMillis = SystemClock.uptimeMillis();
  }
}
