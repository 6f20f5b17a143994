package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Unity Ads' full-screen ads (Unity Ads is not served by the registry). Nothing is ever
 * loaded: a load reports no fill and a show reports that the ad is not ready, on the main thread.
 */
public final class UnityAds {
    private static boolean initialized;

    private UnityAds() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Activity activity, String gameId, boolean testMode) {
        // Set at once, ignoring the game id and test mode, unlike Unity Ads, which finishes
        // initialising asynchronously.
        initialized = true;
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onUnityAdsFailedToLoad(placementId, "No fill"));
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onUnityAdsShowFailure(placementId, "Not ready"));
    }

    public interface IUnityAdsLoadListener {
        void onUnityAdsAdLoaded(String placementId);

        void onUnityAdsFailedToLoad(String placementId, String message);
    }

    public interface IUnityAdsShowListener {
        void onUnityAdsShowFailure(String placementId, String message);

        void onUnityAdsShowStart(String placementId);

        void onUnityAdsShowClick(String placementId);

        void onUnityAdsShowComplete(String placementId, boolean completed);
    }
}
