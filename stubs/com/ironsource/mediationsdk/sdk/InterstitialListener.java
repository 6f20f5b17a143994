package com.ironsource.mediationsdk.sdk;

import unnamed.ErrorResult;

/** Stand-in for ironSource's interstitial listener (ironSource is not served by the registry); errors come as the tree's ErrorResult. */
public interface InterstitialListener {
    void onInterstitialAdReady();

    void onInterstitialAdLoadFailed(ErrorResult error);

    void onInterstitialAdOpened();

    void onInterstitialAdClosed();

    void onInterstitialAdShowFailed(ErrorResult error);

    void onInterstitialAdClicked();

    void onInterstitialAdShowSucceeded();
}
