/*
 * Forwards banner callbacks to the TnkInterstitialAd it wraps, passing that ad's listener to each
 * notify call. onError first releases the ad, then reports the code through eventHandler only when
 * that field is set, so a null handler silently drops the error.
 */
package unnamed;

public final class AdListenerAdapter implements BannerEventListener {
    public final TnkInterstitialAd outer;

    public AdListenerAdapter(TnkInterstitialAd interstitialAd) {
        this.outer = interstitialAd;
    }

    @Override
    public final void onClicked() {
        outer.notifyClicked(this.outer.listener);
    }

    @Override
    public final void onShown() {
        outer.notifyShown(this.outer.listener);
    }

    @Override
    public final void onError(int errorCode) {
        AdEventType adEventType;
        outer.release();
        adEventType = outer.eventHandler;
        if (adEventType != null) {
            adEventType.onError(outer.listener, errorCode);
        }
    }

    @Override
    public final void onEvent(int i) {
        outer.notifyEvent(this.outer.listener, i);
    }
}
