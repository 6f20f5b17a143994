package com.adcolony.sdk;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for AdColony's banner view (AdColony is not served by the registry); the stand-in never fills one. */
public class AdColonyAdView extends FrameLayout {
    public AdColonyAdView(Context context) {
        super(context);
    }
}
