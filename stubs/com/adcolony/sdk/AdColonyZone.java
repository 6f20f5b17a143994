package com.adcolony.sdk;

/** Stand-in for AdColony's zone (AdColony is not served by the registry). */
public class AdColonyZone {
    private final String zoneId;

    public AdColonyZone(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneId() {
        return zoneId;
    }
}
