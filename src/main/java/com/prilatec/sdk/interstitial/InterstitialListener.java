package com.prilatec.sdk.interstitial;

/** What an interstitial of the ADOP SDK (BaseInterstitial) tells the app. */
public interface InterstitialListener {
    void onLoadAd();

    void onLoadFail();

    void onShowAd();

    void onCloseAd();
}
