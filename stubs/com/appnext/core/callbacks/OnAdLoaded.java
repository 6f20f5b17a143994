package com.appnext.core.callbacks;

/** Stand-in for one of Appnext's ad callbacks (Appnext is not served by the registry). */
public interface OnAdLoaded {
    void adLoaded(String bannerId, com.appnext.core.AppnextAdCreativeType type);
}
