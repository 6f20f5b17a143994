// Stands in for the VAST tracking event type of the Kakao AdFit SDK, which no registry serves; written from the calls of the SDK's files in the app.
package com.kakao.adfit.f;

/**
 * The event of a VAST Linear Tracking element, named as the event attribute writes it.
 */
public enum TrackingEvent {
    creativeView, start, firstQuartile, midpoint, thirdQuartile, complete, mute, unmute, pause, rewind, resume,
    fullscreen, exitFullscreen, close, skip, progress, thirtySeconds;

    /**
     * The event of an attribute value, or null when the value names no event.
     */
    public static TrackingEvent fromString(String event) {
        for (TrackingEvent e : values()) {
            if (e.name().equals(event)) {
                return e;
            }
        }
        return null;
    }
}
