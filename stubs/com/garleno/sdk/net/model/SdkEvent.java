// Stands in for the ad event type of the GarleNo ad SDK, which no registry serves; written from the calls of the SDK's files in the app.
package com.garleno.sdk.net.model;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * An ad event, with the name a VAST document gives it.
 */
public enum SdkEvent {
    Impression("Impression"),
    Click("ClickTracking"),
    ClickThrough("ClickThrough"),
    CreativeView("creativeView"),
    Start("start"),
    FirstQuartile("firstQuartile"),
    Midpoint("midpoint"),
    ThirdQuartile("thirdQuartile"),
    Complete("complete"),
    Mute("mute"),
    Unmute("unmute"),
    Pause("pause"),
    Resume("resume"),
    Skip("skip"),
    Close("close"),
    VerificationNotExecuted("verificationNotExecuted");

    private final String event;

    SdkEvent(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }

    /**
     * The URL lists of the VAST event names that name an event; the others are left out.
     */
    public static Map<SdkEvent, List<String>> toSdkEventsMap(Map<String, List<String>> events) {
        Map<SdkEvent, List<String>> map = new EnumMap<>(SdkEvent.class);
        for (Map.Entry<String, List<String>> entry : events.entrySet()) {
            for (SdkEvent sdkEvent : values()) {
                if (sdkEvent.event.equalsIgnoreCase(entry.getKey())) {
                    map.put(sdkEvent, entry.getValue());
                }
            }
        }
        return map;
    }
}
