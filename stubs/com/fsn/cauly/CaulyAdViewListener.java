package com.fsn.cauly;

/** Stand-in for Cauly's banner listener (Cauly is not served by the registry). */
public interface CaulyAdViewListener {
    default void onReceiveAd(CaulyAdView adView, boolean isChargeableAd) {
    }

    default void onFailedToReceiveAd(CaulyAdView adView, int errorCode, String errorMsg) {
    }
}
