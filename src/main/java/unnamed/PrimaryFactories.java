/*
 * Supplies two Clock instances: createPrimary returns a WallTimeClock and createSecondary an
 * ElapsedRealtimeClock, each a new object per call.
 */
package unnamed;

import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.time.WallTimeClock;

public abstract class PrimaryFactories {
    public static Clock createPrimary() {
        return new WallTimeClock();
    }

    public static Clock createSecondary() {
        return new ElapsedRealtimeClock();
    }
}
