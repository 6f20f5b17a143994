// Stands in for the promoted-item model of the GarleNo ad SDK, which no registry serves; written from the calls of the SDK's files in the app.
package com.garleno.sdk.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What an ad promotes; a click opens its click-through URL.
 */
public class PromotedItem implements Serializable {

    @SerializedName("clickThroughUrl")
    private String _clickThroughUrl;

    public String getClickThroughUrl() {
        return _clickThroughUrl;
    }

    public void setClickThroughUrl(String clickThroughUrl) {
        _clickThroughUrl = clickThroughUrl;
    }
}
