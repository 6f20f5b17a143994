package com.ironsource.mediationsdk.sdk;

import unnamed.ErrorResult;

/** Stand-in for ironSource's banner listener (ironSource is not served by the registry); errors come as the tree's ErrorResult. */
public interface BannerListener {
    void onBannerAdLoaded();

    void onBannerAdLoadFailed(ErrorResult error);

    void onBannerAdClicked();

    void onBannerAdLeftApplication();
}
