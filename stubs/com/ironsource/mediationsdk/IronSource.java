/*
 * Every banner and interstitial load, and every interstitial show, fails through a callback posted
 * to the main thread, so no ad ever appears. init ignores the app key and the ad units and only
 * sets a flag, whereas ironSource starts its mediation there.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.sdk.InterstitialListener;

import unnamed.ErrorResult;

/**
 * Stand-in for ironSource's mediation entry point (ironSource is not served by the registry).
 * Nothing is ever loaded: banner and interstitial loads are answered, on the main thread, with
 * ironSource's no-fill error (606).
 */
public final class IronSource {
    public static final int NO_FILL = 606;

    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER }

    private static boolean initialized;
    private static InterstitialListener interstitialListener;

    private IronSource() {
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner, String placementName) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (banner.listener != null) {
                banner.listener.onBannerAdLoadFailed(new ErrorResult(NO_FILL, "No ads to show"));
            }
        });
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        final InterstitialListener listener = interstitialListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onInterstitialAdLoadFailed(new ErrorResult(NO_FILL, "No ads to show"));
            }
        });
    }

    public static void showInterstitial(String placementName) {
        final InterstitialListener listener = interstitialListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onInterstitialAdShowFailed(new ErrorResult(509, "No ads to show"));
            }
        });
    }
}
