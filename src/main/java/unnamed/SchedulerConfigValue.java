/*
 * Immutable SchedulerConfig that holds a clock provider and a map keyed by Priority, and rejects
 * null for either in the constructor. e() and h() return the two fields, and equality and hashing
 * are based on them.
 */
package unnamed;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import java.util.Map;
import java.util.Objects;

public final class SchedulerConfigValue extends SchedulerConfig {
    public final Provider5 clock;
    public final Map<Priority, b> values;

    public SchedulerConfigValue(Provider5 clock, Map<Priority, b> values) {
        Objects.requireNonNull(clock, "Null clock");
        this.clock = clock;
        Objects.requireNonNull(values, "Null values");
        this.values = values;
    }

    @Override // com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig
    public Provider5 e() {
        return this.clock;
    }

    /**
     * Accepts any SchedulerConfig and compares through its e() and h(), so it can equal another
     * implementation that has the same clock and map.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SchedulerConfig)) {
            return false;
        }
        SchedulerConfig schedulerConfig = (SchedulerConfig) obj;
        if (!this.clock.equals(schedulerConfig.e()) || !this.values.equals(schedulerConfig.h())) {
            return false;
        }
        return true;
    }

    @Override // com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig
    public Map<Priority, b> h() {
        return this.values;
    }

    public int hashCode() {
        // Mixes both field hashes with the 1000003 multiply-and-xor scheme, so two objects that
        // are equal also hash equally.
        return ((this.clock.hashCode() ^ 1000003) * 1000003) ^ this.values.hashCode();
    }

    public String toString() {
        return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
    }
}
