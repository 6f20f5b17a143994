package com.fsn.cauly;

/** Stand-in for Cauly's banner listener (Cauly is not served by the registry). */
public interface CaulyAdViewListener {
    void onReceiveAd(CaulyAdView adView, boolean isChargeableAd);

    void onFailedToReceiveAd(CaulyAdView adView, int errorCode, String errorMsg);
}
