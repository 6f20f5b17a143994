package unnamed;

import android.os.Build;

import androidx.work.ContentUriTriggers;
import androidx.work.NetworkType;

/**
 * Describes the requirements of a piece of work: network type, battery, charging,
 * storage and idle state, and content URI triggers with their delays.
 */

public final class NetworkConstraints {

    /**
     * Built from a fresh Builder: no flags set, NOT_REQUIRED network, empty triggers and both
     * delays -1. It has the same values as the no-argument constructor gives.
     */
    public static final NetworkConstraints DEFAULT = new NetworkConstraints.Builder().build();

    // Whether the device's battery must not be low.
    public boolean requiresBatteryNotLow;

    // Whether the device must be charging.
    public boolean requiresCharging;

    // Whether the device's storage must not be low.
    public boolean requiresStorageNotLow;

    // Whether the device must be idle.
    public boolean requiresDeviceIdle;

    // The type of network required.
    public NetworkType networkType = NetworkType.NOT_REQUIRED;

    // The set of content URI's that trigger work.
    public ContentUriTriggers contentUriTriggers = new ContentUriTriggers();

    // The trigger content update delay in milliseconds.
    public long triggerContentUpdateDelay = -1;

    // The trigger max content delay in milliseconds.
    public long triggerMaxContentDelay = -1;

    /**
     * Keeps the field defaults, which match DEFAULT.
     */
    public NetworkConstraints() {
    }

    /**
     * @param builder The {@link NetworkConstraints.Builder}
     */

    public NetworkConstraints(Builder builder) {
        // The flags and network type come from the builder. The triggers object is shared with the
        // builder by reference, not duplicated.
        requiresBatteryNotLow = builder.requiresBatteryNotLow;
        requiresCharging = builder.requiresCharging;
        networkType = builder.networkType;
        // Below API 23 this is always false, even if the builder asked for device idle.
        requiresDeviceIdle = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && builder.requiresDeviceIdle);
        requiresStorageNotLow = builder.requiresStorageNotLow;
        // content URI triggers and their delays are only taken on API 24 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentUriTriggers = builder.contentUriTriggers;
            triggerContentUpdateDelay = builder.triggerContentUpdateDelay;
            triggerMaxContentDelay = builder.triggerMaxContentDelay;
        }
    }

    /**
     * Copies the flags, network type and content URI triggers of another instance.
     *
     * @param other The other instance
     */
    public NetworkConstraints(NetworkConstraints other) {
        // Both delays are left at -1 here, whatever the other instance holds. The triggers object
        // is shared with other by reference.
        requiresBatteryNotLow = other.requiresBatteryNotLow;
        requiresCharging = other.requiresCharging;
        networkType = other.networkType;
        requiresDeviceIdle = other.requiresDeviceIdle;
        requiresStorageNotLow = other.requiresStorageNotLow;
        contentUriTriggers = other.contentUriTriggers;
    }

    /**
     * @return The {@link ContentUriTriggers} instance that contains the URI content trigger set.
     */
    public ContentUriTriggers getContentUriTriggers() {
        return contentUriTriggers;
    }

    /**
     * @return The type of network required for this {@link NetworkConstraints}
     */
    public NetworkType getRequiredNetworkType() {
        return networkType;
    }

    /**
     * @return The trigger content update delay in milliseconds.
     */
    public long getTriggerContentUpdateDelay() {
        return triggerContentUpdateDelay;
    }

    /**
     * @return The trigger content max delay in milliseconds.
     */
    public long getTriggerMaxContentDelay() {
        return triggerMaxContentDelay;
    }

    /**
     * @return {@code true} if there is at least one content URI trigger.
     */
    public boolean hasContentUriTriggers() {
        // The triggers object must not be null here, or this call throws.
        return contentUriTriggers.size() > 0;
    }

    /**
     * Compares all eight fields, with triggers compared by their own equals. getClass keeps other
     * classes from ever being equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NetworkConstraints that = (NetworkConstraints) o;

        if (requiresBatteryNotLow != that.requiresBatteryNotLow) return false;
        if (requiresCharging != that.requiresCharging) return false;
        if (requiresDeviceIdle != that.requiresDeviceIdle) return false;
        if (requiresStorageNotLow != that.requiresStorageNotLow) return false;
        if (triggerContentUpdateDelay != that.triggerContentUpdateDelay) return false;
        if (triggerMaxContentDelay != that.triggerMaxContentDelay) return false;
        if (networkType != that.networkType) return false;
        return contentUriTriggers.equals(that.contentUriTriggers);
    }

    /**
     * Uses the same fields as equals, so equal instances hash alike. networkType and
     * contentUriTriggers must be non-null. Each long is folded as high half xor low half: -1 gives
     * 0xFFFFFFFF00000000, which casts to int 0.
     */
    @Override
    public int hashCode() {
        int result = networkType.hashCode();
        result = 31 * result + (requiresBatteryNotLow ? 1 : 0);
        result = 31 * result + (requiresCharging ? 1 : 0);
        result = 31 * result + (requiresDeviceIdle ? 1 : 0);
        result = 31 * result + (requiresStorageNotLow ? 1 : 0);
        result = 31 * result + (int) (triggerContentUpdateDelay ^ (triggerContentUpdateDelay >>> 32));
        result = 31 * result + (int) (triggerMaxContentDelay ^ (triggerMaxContentDelay >>> 32));
        result = 31 * result + contentUriTriggers.hashCode();
        return result;
    }

    /*
     * @param requiresDeviceIdle {@code true} if the device must be idle
     */
    public void setRequiresDeviceIdle(boolean requiresDeviceIdle) {
        this.requiresDeviceIdle = requiresDeviceIdle;
    }

    /**
     * Sets the required network type for the {@link NetworkConstraints}
     *
     * @param networkType The type of network required
     */
    public void setRequiredNetworkType(NetworkType networkType) {
        // No check is made. A null type makes hashCode throw.
        this.networkType = networkType;
    }

    /**
     * @param requiresBatteryNotLow {@code true} if the battery must not be low
     */
    public void setRequiresBatteryNotLow(boolean requiresBatteryNotLow) {
        this.requiresBatteryNotLow = requiresBatteryNotLow;
    }

    /**
     * @param requiresCharging {@code true} if the device must be charging
     */
    public void setRequiresCharging(boolean requiresCharging) {
        this.requiresCharging = requiresCharging;
    }

    /**
     * @param requiresStorageNotLow {@code true} if the storage must not be low
     */
    public void setRequiresStorageNotLow(boolean requiresStorageNotLow) {
        this.requiresStorageNotLow = requiresStorageNotLow;
    }

    /**
     * @param triggerContentUpdateDelay Sets the content update delay in milliseconds.
     * @see #setTriggerMaxContentDelay(long)
     */
    public void setTriggerContentUpdateDelay(long triggerContentUpdateDelay) {
        // -1 is the unset value used by both constructors and the builder.
        this.triggerContentUpdateDelay = triggerContentUpdateDelay;
    }

    /**
     * @param triggerMaxContentDelay Sets the max content delay in milliseconds.
     * @see #setTriggerContentUpdateDelay(long)
     */
    public void setTriggerMaxContentDelay(long triggerMaxContentDelay) {
        this.triggerMaxContentDelay = triggerMaxContentDelay;
    }

    /**
     * Sets the set of content URI triggers.
     *
     * @param contentUriTriggers the set of content URI triggers to monitor
     */
    public void setContentUriTriggers(ContentUriTriggers contentUriTriggers) {
        // Stored by reference. A null set makes hasContentUriTriggers, equals and hashCode throw.
        this.contentUriTriggers = contentUriTriggers;
    }

    public boolean isRequiresBatteryNotLow() {
        return requiresBatteryNotLow;
    }

    public boolean isRequiresCharging() {
        return requiresCharging;
    }

    public boolean isRequiresDeviceIdle() {
        return requiresDeviceIdle;
    }

    public boolean isRequiresStorageNotLow() {
        return requiresStorageNotLow;
    }

    /**
     * Builder for {@link NetworkConstraints}
     */
    public static final class Builder {
        // Whether the device's battery must not be low.
        public boolean requiresBatteryNotLow = false;

        // Whether the device must be charging.
        public boolean requiresCharging = false;

        // Whether the device's storage must not be low.
        public boolean requiresStorageNotLow = false;

        // Whether the device must be idle.
        public boolean requiresDeviceIdle = false;

        // The type of network required.
        public NetworkType networkType = NetworkType.NOT_REQUIRED;

        // The set of content URI's that trigger work.
        public ContentUriTriggers contentUriTriggers = new ContentUriTriggers();

        // The trigger content update delay in milliseconds.
        public long triggerContentUpdateDelay = -1;

        // The trigger max content delay in milliseconds.
        public long triggerMaxContentDelay = -1;

        /**
         * Only the network type has a fluent setter. The other fields are set directly.
         */
        public Builder() {
        }

        /**
         * Sets the required network type for the {@link NetworkConstraints.Builder}
         */
        public Builder setRequiredNetworkType(NetworkType networkType) {
            this.networkType = networkType;
            return this;
        }

        /**
         * Builds the {@link NetworkConstraints}
         */
        public NetworkConstraints build() {
            // Every build runs the API-level filtering again. All built instances share this
            // builder's triggers object.
            return new NetworkConstraints(this);
        }
    }
}
