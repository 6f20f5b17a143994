// Stands in for the end-card model of the GarleNo ad SDK, which no registry serves; written from the calls of the SDK's files in the app.
package com.garleno.sdk.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The end card of an ad and the URLs of its events.
 */
public class CardConfig implements Serializable {

    @SerializedName("eventUrls")
    private EventUrls _eventUrls;

    public EventUrls getEventUrls() {
        return _eventUrls;
    }
}
