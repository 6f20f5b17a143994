/*
 * Holds one double per key, guarded by the instance lock. Missing keys read as 0.0, initKey resets
 * a key to 0.0, and updateValue overwrites a key with a ratio computed from an error's counters.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class PackConfigStore {

    public final Map<String, Double> values;

    public PackConfigStore() {

        this.values = new HashMap<>();
    }

    public final synchronized void initKey(String key) {

        values.put(key, 0.0);
    }

    public final synchronized double getValue(String key) {

        Double value = values.get(key);

        return value == null ? 0.0 : value;
    }

    public final synchronized double updateValue(String key, ApiError error) {

        // Requires the error to be an ApiErrorDetails, otherwise the cast throws. For example,
        // count 2 and total 4 gives (2 + 1) / 4 = 0.75. Because the division is in double, a total
        // of 0 yields a non-finite value rather than an exception.
        double newValue =(((ApiErrorDetails)error).count + 1.0d)/((ApiErrorDetails)error).total;

        values.put(key, newValue);

        return newValue;
    }
}
