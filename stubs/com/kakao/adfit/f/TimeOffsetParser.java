// Stands in for the VAST time-offset reader of the Kakao AdFit SDK, which no registry serves; written from the calls of the SDK's files in the app.
package com.kakao.adfit.f;

/**
 * Reads a VAST time offset, "HH:MM:SS" or "HH:MM:SS.mmm", as milliseconds.
 */
public final class TimeOffsetParser {

    private TimeOffsetParser() {
    }

    /**
     * Returns -1 when the value is not a clock time.
     */
    public static long parse(String offset) {
        String[] parts = offset.trim().split(":");
        if (parts.length != 3) {
            return -1;
        }
        try {
            long hours = Long.parseLong(parts[0]);
            long minutes = Long.parseLong(parts[1]);
            double seconds = Double.parseDouble(parts[2]);
            return (hours * 3600 + minutes * 60) * 1000 + Math.round(seconds * 1000);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
