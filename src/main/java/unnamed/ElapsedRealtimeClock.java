package unnamed;

import android.os.SystemClock;

import com.google.android.datatransport.runtime.time.Clock;

/**
 * Provides access to SystemClock.elapsedRealtime().
 */
public class ElapsedRealtimeClock implements Clock {
    /**
     * Gets the time in milliseconds.
     *
     * @return The time in milliseconds.
     *
     */
    @Override
    public long getTime() {
        // Counts from boot, includes deep sleep and is not affected by wall-clock changes.
        return SystemClock.elapsedRealtime();
    }
}
