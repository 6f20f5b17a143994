package com.gomfactory.adpie.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AdPie's interstitial (AdPie is not served by the registry). It loads nothing: a load
 * is answered, on the main thread, with AdPie's no-fill code (100).
 */
public class InterstitialAd {
    public static final int NO_FILL = 100;

    final String slotId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String slotId) {
        this.slotId = slotId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always fails with no fill, unlike AdPie, which requests an ad.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(NO_FILL);
            }
        });
    }

    public void show() {
    }

    public interface InterstitialAdListener {
        void onAdLoaded();

        void onAdFailedToLoad(int errorCode);

        void onAdShown();

        void onAdClicked();

        void onAdDismissed();
    }
}
