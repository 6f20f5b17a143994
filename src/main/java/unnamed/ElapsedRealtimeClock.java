package unnamed;

import android.os.SystemClock;

/**
 * Provides access to SystemClock.elapsedRealtime().
 */
public class ElapsedRealtimeClock implements y21 {
    /**
     * Gets the time in milliseconds.
     *
     * @return The time in milliseconds.
     *
     */
    @Override
    public long a() {
        // Counts from boot, includes deep sleep and is not affected by wall-clock changes.
        return SystemClock.elapsedRealtime();
    }
}
