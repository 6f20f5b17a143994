// Stands in for the event-URL map of the GarleNo ad SDK, which no registry serves; written from the calls of the SDK's files in the app.
package com.garleno.sdk.net.model;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The URLs to call on each event, keyed by the event's name.
 */
public class EventUrls extends HashMap<String, List<String>> {

    /**
     * The entries whose key names an event; other keys are left out.
     */
    public Map<SdkEvent, List<String>> asEnumMap() {
        Map<SdkEvent, List<String>> map = new EnumMap<>(SdkEvent.class);
        for (Map.Entry<String, List<String>> entry : entrySet()) {
            for (SdkEvent event : SdkEvent.values()) {
                if (event.name().equals(entry.getKey())) {
                    map.put(event, entry.getValue());
                }
            }
        }
        return map;
    }

    public List<String> getWithEnum(SdkEvent event) {
        return get(event.name());
    }

    public void putWithEnum(SdkEvent event, List<String> urls) {
        put(event.name(), urls);
    }
}
