package net.pubnative.lite.sdk.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for HyBid's interstitial (HyBid is not served by the registry). It loads nothing: a load
 * fails, on the main thread, with no fill.
 */
public class HyBidInterstitialAd {
    final String zoneId;
    private final Listener listener;

    public HyBidInterstitialAd(Activity activity, String zoneId, Listener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInterstitialLoadFailed(new Exception("No fill")));
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Nothing is shown here, unlike HyBid, which shows a loaded ad.
     */
    public void show() {
    }

    public interface Listener {
        void onInterstitialLoaded();

        void onInterstitialLoadFailed(Throwable error);

        void onInterstitialImpression();

        void onInterstitialDismissed();

        void onInterstitialClick();
    }
}
