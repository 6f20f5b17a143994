// Stands in for the VAST media file model of the GarleNo ad SDK, which no registry serves; written from the calls of the SDK's files in the app.
package com.garleno.sdk.net.model.vast;

import java.io.Serializable;

/**
 * One MediaFile of a VAST Linear creative.
 */
public class MediaFileItem implements Serializable {
    private final int height;
    private final int width;
    private final int bitrate;
    private final String type;
    private final String delivery;
    private final String url;

    public MediaFileItem(int height, int width, int bitrate, String type, String delivery, String url) {
        this.height = height;
        this.width = width;
        this.bitrate = bitrate;
        this.type = type;
        this.delivery = delivery;
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * A file can be played when it has a URL and a video type.
     */
    public boolean valid() {
        return url != null && !url.trim().isEmpty() && type != null && type.startsWith("video/");
    }
}
