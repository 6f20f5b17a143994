/*
 * Loads a banner ad through the MoPub SDK into a BaseAdView. loadAd stores the view, config and
 * entry, and initializes the SDK first when it is not yet ready. attachBanner then builds or
 * reuses a MoPubView, sizes it from the config and adds it to the view. Load failures and
 * exceptions are reported to the view through tryNextAd, and clicks are forwarded to it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import apk.tool.patcher.hifi2007RemoveAdsjava;

import com.prilatec.sdk.adview.BaseAdView;
import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

public class MediationAdHandler {

    public BaseAdView adView;

    public MoPubView moPubView = null;
    public AdInfo adConfig = null;
    public ARPMEntry arpmEntry;
    private static final String TAG = "3419a3a1-4bc1-11ea-a87c-02c31b446301";

    /**
     * Returns moPubView as it stands when the method exits. On a first call that must wait for SDK
     * initialization this is null, because attachBanner runs only later in the callback.
     */
    public View loadAd(BaseAdView baseAdView, AdInfo adconfig, ARPMEntry arpmEntry) {
        try {
            adView = baseAdView;
            adConfig = adconfig;
            this.arpmEntry = arpmEntry;
            if (!MoPub.isSdkInitialized()) {
                ErrorLogger.log(TAG, "SDK Init Start");
                SdkConfiguration sdkConfiguration;
                // The config's ad unit id also builds the SDK configuration, with SDK logging set
                // to NONE.
                sdkConfiguration = new SdkConfiguration.Builder(adConfig.getAdUnitId())
                        .withLogLevel(MoPubLog.LogLevel.NONE)
                        .build();

                MoPub.initializeSdk(baseAdView.getContext(), sdkConfiguration, new SdkInitializationListener() {
                    @Override
                    public void onInitializationFinished() {
                        /* MoPub SDK initialized. */
                        ErrorLogger.log(TAG, "SDK Init Finish");
                        // Runs only after initialization finishes and reads the fields set above,
                        // so they must not be replaced before then.
                        attachBanner();

                    }
                });

            } else {
                attachBanner();
            }
        } catch (Exception e) {
            ErrorLogger.log(TAG, "Exception loadAdview : " + e.getMessage());
            // An exception from setup or from a synchronous attachBanner is reported to the view
            // with the fail log type.
            adView.tryNextAd(ADS.LOGTYPE.TYPE_FAIL.getName());
        }

        return moPubView;
    }

    public final void attachBanner() {
        AdTypeChecker.check(adView.getContext());
        // The view and its listener are created once and reused, so later calls only update the ad
        // unit id and size.
        if (moPubView == null) {
            moPubView = new MoPubView(adView.getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            moPubView.setLayoutParams(layoutParams);
            moPubView.setBannerAdListener(bannerListener);
        }
        moPubView.setAdUnitId(adConfig.getAdUnitId());
        // Maps the config's size string: 320x100 becomes HEIGHT_90, 300x250 becomes HEIGHT_250,
        // and any other value becomes HEIGHT_50.
        if (adConfig.getAdSize().equals("320x100")) {
            moPubView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_90);
        } else if (adConfig.getAdSize().equals("300x250")) {
            moPubView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_250);
        } else {
            moPubView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
        }
        adView.addView(adView.wrapInLayout(moPubView));
        hifi2007RemoveAdsjava.Zero();
    }

    public MoPubView.BannerAdListener bannerListener = new MoPubView.BannerAdListener() {
        @Override
        public void onBannerLoaded(MoPubView banner) {

        }

        @Override
        public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
            // NO_FILL is passed on with the no-fill log type, and every other error code with the
            // fail type.
            if (errorCode == MoPubErrorCode.NO_FILL) {
                ErrorLogger.log(TAG, "onAdFailedToLoad : No Fill  [" + errorCode + "]");
                adView.tryNextAd(ADS.LOGTYPE.TYPE_NOFILL.getName());
            } else {
                ErrorLogger.log(TAG, "onAdFailedToLoad : Error [" + errorCode + "]");
                adView.tryNextAd(ADS.LOGTYPE.TYPE_FAIL.getName());
            }
        }

        @Override
        public void onBannerClicked(MoPubView banner) {
            ErrorLogger.log(TAG, "onBannerClicked");
            // Clicks are forwarded to the ad view, while load, expand and collapse events are only
            // logged or ignored.
            adView.onAdClicked();
        }

        @Override
        public void onBannerExpanded(MoPubView banner) {
            ErrorLogger.log(TAG, "onBannerExpanded");
        }

        @Override
        public void onBannerCollapsed(MoPubView banner) {
            ErrorLogger.log(TAG, "onBannerCollapsed");
        }
    };
}
