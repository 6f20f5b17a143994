package com.appnext.banners;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;

/** Stand-in for Appnext's banner events (Appnext is not served by the registry). */
public abstract class BannerListener {
    public void onAdLoaded(String banner, AppnextAdCreativeType type) {
    }

    public void adImpression() {
    }

    public void onAdClicked() {
    }

    public void onError(AppnextError error) {
    }
}
