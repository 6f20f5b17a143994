package com.gomfactory.adpie.sdk;

import android.content.Context;

/** Stand-in for AdPie's SDK entry point (AdPie is not served by the registry): it keeps the media id. */
public class AdPieSDK {
    private static final AdPieSDK instance = new AdPieSDK();

    private String mediaId;

    public static AdPieSDK getInstance() {
        return instance;
    }

    public void initialize(Context context, String mediaId) {
        this.mediaId = mediaId;
    }

    public boolean isInitialized() {
        return mediaId != null;
    }
}
