/*
 * Base class for turning an Ad into a tracked ad. The subclass builds the adapter from the ad's
 * asset group id. load wraps it in an AdTrackingAdapter that holds an AdTracker made from the ad's
 * impression and click beacons. The wrapper is set as the inner ad's listener and returned in its
 * place.
 */
package unnamed;

import android.content.Context;

import net.pubnative.lite.sdk.models.Ad;
import net.pubnative.lite.sdk.utils.AdTracker;

public abstract class PubnativeAdLoader {
    public final Context context;

    public PubnativeAdLoader(Context context) {
        this.context = context;
    }

    public TrackableAd load(Ad ad, TrackableAd.Listener listener) {
        TrackableAd trackableAd = createAdapter(ad.assetgroupid, ad);
        // When the subclass makes no adapter, load returns null and builds no tracker.
        if (trackableAd == null) return null;

        AdTrackingAdapter adTrackingAdapter
                = new AdTrackingAdapter(
                        trackableAd,
                        new AdTracker(
                                ad.getBeacons("impression"),
                                ad.getBeacons("click")),
                        listener
        );
        // The inner ad reports to the wrapper, not straight to the caller's listener, which only
        // the wrapper holds.
        trackableAd.setListener(adTrackingAdapter);

        return adTrackingAdapter;
    }

    public abstract TrackableAd createAdapter(int assetGroupId, Ad ad);

    public Context getContext() {
        return context;
    }
}
