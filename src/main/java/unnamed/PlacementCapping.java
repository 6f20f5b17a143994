/*
 * Holds the enabled, count-cap and session-cap settings of a placement, built through the nested
 * Builder. The fields are public and non-final, so a built object can still be changed afterwards.
 */
package unnamed;

import com.ironsource.mediationsdk.model.PlacementCappingType;

public class PlacementCapping {
    public boolean enabled;
    public boolean capped;
    public boolean sessionCapped;
    public PlacementCappingType cappingType;
    public int limit;
    public int interval;

    public PlacementCapping(boolean enabled, boolean capped, boolean sessionCapped, PlacementCappingType cappingType,
                            int limit, int interval) {
        this.enabled = enabled;
        this.capped = capped;
        this.sessionCapped = sessionCapped;
        this.cappingType = cappingType;
        this.limit = limit;
        this.interval = interval;
    }

    //getters
    public PlacementCappingType getCappingType() {
        return cappingType;
    }

    public int getLimit() {
        return limit;
    }

    public int getInterval() {
        return interval;
    }

    public boolean isCapped() {
        return capped;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSessionCapped() {
        return sessionCapped;
    }

    /**
     * Starts enabled with no caps, zero limit and interval, and a null capping type. Setters
     * return the builder for chaining.
     */
    public static class Builder {
        public boolean enabled = true;
        public boolean capped = false;
        public boolean sessionCapped = false;
        /**
         * Stays null unless setCapping is called. Only setCapping swaps a null type for PER_DAY.
         */
        public PlacementCappingType cappingType = null;
        public int limit = 0;
        public int interval = 0;

        /**
         * Copies the current values, so later setter calls on the same builder do not affect
         * instances already built.
         */
        public PlacementCapping build() {
            return new PlacementCapping(enabled, capped, sessionCapped, cappingType, limit, interval);
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * The session cap and the interval are set together. The count limit comes only from
         * setCapping.
         */
        public Builder setSessionCap(boolean sessionCapped, int interval) {
            this.sessionCapped = sessionCapped;
            this.interval = interval;
            return this;
        }

        public Builder setCapping(boolean capped, PlacementCappingType cappingType, int limit) {
            this.capped = capped;
            // For example, setCapping(true, null, 3) stores PER_DAY with a limit of 3.
            this.cappingType = cappingType == null ? PlacementCappingType.PER_DAY : cappingType;
            this.limit = limit;
            return this;
        }
    }
}
