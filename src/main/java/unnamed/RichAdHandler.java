/*
 * Loads a Unity Ads banner on behalf of a BaseAdView and reports results back to that view.
 * loadBanner stores the view, initializes the Unity SDK if needed, picks a size and starts loading
 * with the shared listener. The listener forwards clicks to the view and turns load failures into
 * tryNextAd, as the catch block does for any setup exception. loadBanner must run before the
 * listener fires, because the callbacks read the adView field it sets.
 */
package unnamed;

import android.view.View;

import com.prilatec.sdk.adview.BaseAdView;
import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorCode;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

public class RichAdHandler {
    public String gameId = null;
    public String placementId = null;

    private BannerView bannerView;
    private BaseAdView adView;
    private ARPMEntry entry;
    /**
     * One listener instance is reused for every load, so its callbacks act on whichever adView the
     * latest loadBanner call stored.
     */
    public BannerListener listener = new BannerListener();

    public class BannerListener implements BannerView.IListener {
        private BannerListener() {
        }

        public void onBannerLoaded(BannerView bannerAdView) {
        }

        public void onBannerClick(BannerView bannerAdView) {
            adView.onAdClicked();
        }

        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
            AdLogger.log("2e88609b-d916-11e9-9e1d-02c31b446301", "onBannerFailedToLoad : " + errorInfo.errorMessage + "[" + errorInfo.errorCode + "]");

            // A no-fill error is passed on with the nofill log type, and every other error code
            // with the fail type.
            if (errorInfo.errorCode == BannerErrorCode.NO_FILL) {
                adView.tryNextAd(ADS.LOGTYPE.TYPE_NOFILL.getName());
            } else {
                adView.tryNextAd(ADS.LOGTYPE.TYPE_FAIL.getName());
            }
        }

        public void onBannerLeftApplication(BannerView bannerAdView) {
        }
    }

    public View loadBanner(BaseAdView adView, AdInfo unity, ARPMEntry entry) {
        try {
            this.adView = adView;
            this.entry = entry;
            this.gameId = unity.getAppId();
            this.placementId = unity.getPlacementId();

            AdTypeChecker.check(adView.getContext());

            AdLogger.log("2e88609b-d916-11e9-9e1d-02c31b446301", "UnityAds.isInitialized() : " + UnityAds.isInitialized());

            // The SDK is initialized only when it is not already, using the app id from the ad
            // info as the game id.
            if (!UnityAds.isInitialized()) {
                UnityAds.initialize(adView.getCurrentActivity(), gameId, false);
            }

            UnityBannerSize bannerSize;
            // Only the exact string "300x250" selects 300 by 250; any other value, such as
            // "728x90", falls back to 320 by 50.
            if (unity.getSize().equals("300x250")) {
                AdLogger.log("2e88609b-d916-11e9-9e1d-02c31b446301", "UnityAds 300x250");
                bannerSize = new UnityBannerSize(300, 250);
            } else {
                AdLogger.log("2e88609b-d916-11e9-9e1d-02c31b446301", "UnityAds 320x50");
                bannerSize = new UnityBannerSize(320, 50);
            }

            bannerView = new BannerView(adView.getCurrentActivity(), placementId, bannerSize);
            bannerView.setListener(listener);
            bannerView.load();

        } catch (Exception e) {
            AdLogger.log("2e88609b-d916-11e9-9e1d-02c31b446301", "Exception loadAdview : " + e.getMessage());
            this.adView.tryNextAd(ADS.LOGTYPE.TYPE_FAIL.getName());
        }

        // Returns the BaseAdView passed in rather than the BannerView built above, and does so
        // after an exception too.
        return this.adView;
    }
}
