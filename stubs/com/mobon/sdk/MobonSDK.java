package com.mobon.sdk;

import android.content.Context;

/** Stand-in for Mobon's SDK set-up object (Mobon is not served by the registry): it keeps the media code. */
public class MobonSDK {
    final String mediaCode;

    public MobonSDK(Context context, String mediaCode) {
        this.mediaCode = mediaCode;
    }
}
