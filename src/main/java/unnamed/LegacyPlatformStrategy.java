/*
 * Implements PlatformStrategy over an Android Bundle by forwarding each put and get to the held
 * bundle. That bundle is created empty, supplied by the caller, or replaced whole by
 * putParcelable.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

/**
 * Stores values in a Bundle.
 */
public class LegacyPlatformStrategy implements PlatformStrategy<Bundle> {
    public Bundle bundle;

    public LegacyPlatformStrategy() {
        bundle = new Bundle();
    }

    public LegacyPlatformStrategy(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void putString(String key, String value) {
        bundle.putString(key, value);
    }

    @Override
    public void putLong(String key, Long value) {
        // The Long is unboxed here, so a null value throws NullPointerException.
        bundle.putLong(key, value);
    }

    @Override
    public void putParcelable(Parcelable parcelable) {
        // Replaces the held bundle rather than merging into it. A Parcelable that is not a Bundle
        // throws ClassCastException.
        bundle = (Bundle) parcelable;
    }

    @Override
    public Long getLongValue(String key) {
        // Bundle.getLong gives 0 for a missing key, and getInt below does the same, so absence is
        // told apart from zero only through contains.
        return bundle.getLong(key);
    }

    @Override
    public Integer getIntegerValue(String key) {
        return bundle.getInt(key);
    }

    @Override
    public boolean contains(String key) {
        return bundle.containsKey(key);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return bundle.getBoolean(key, defaultValue);
    }

    @Override
    public String getString(String key) {
        return bundle.getString(key);
    }

    /**
     * Returns the Bundle itself, not a copy.
     */
    @Override
    public Bundle getSnapshot() {
        return bundle;
    }
}
