/*
 * Shows a mediation SDK banner inside a host ad view and reports its lifecycle back to that view.
 * loadAdView stores its arguments in fields, initializes the SDK, and creates and attaches the
 * banner layout once. It then requests a banner for the configured placement on every call. The
 * listener reads the fields rather than the arguments, so its callbacks reach whichever view and
 * entry the latest call stored. Load failures and exceptions make the host view try its next ad.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.prilatec.sdk.adview.BaseAdView;
import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.sdk.BannerListener;

public class SectionAdHandler {

    private static final String LOG_TAG = "defa83bc-d2e0-11ea-8e02-021baddf8c08";

    public Activity activity;
    public AdInfo config = null;
    public BaseAdView adView;
    public ARPMEntry arpmEntry;
    public IronSourceBannerLayout bannerLayout = null;



    public View loadAdView(final BaseAdView baseAdView, final AdInfo conf, final ARPMEntry entry) {
        try {
            adView = baseAdView;
            config = conf;
            arpmEntry = entry;

            // Initialization runs on every call, not only when the banner is first created.
            activity = baseAdView.getCurrentActivity();
            IronSource.init(activity, config.getAppKey(), IronSource.AD_UNIT.BANNER);

            // Creating the layout, setting the listener and attaching the view happen once per
            // handler; later calls only reload into the same layout.
            if(bannerLayout == null) {
                // init banner
                if (config.getAdSize().equals("320x100")) {
                    // The size string chooses the banner: "320x100" gives a custom 320 by 100
                    // size, "300x250" gives the rectangle size, and anything else gives the
                    // standard banner. A null size throws and is caught below.
                    bannerLayout = IronSource.createBanner(activity, new ISBannerSize(320, 100));
                } else if (config.getAdSize().equals("300x250")) {
                    bannerLayout = IronSource.createBanner(activity, ISBannerSize.RECTANGLE);
                } else {
                    bannerLayout = IronSource.createBanner(activity, ISBannerSize.BANNER);
                }

                // set banner listener
                bannerLayout.setBannerListener(new BannerListener() {
                    @Override
                    public void onBannerAdLoaded() {
                        ErrorLogger.log(LOG_TAG, "onBannerAdLoaded.");
                        // On success the host view loads first, and then the banner is labeled
                        // with the stored entry.
                        adView.load();
                        adView.responseParser.labelInBanner(arpmEntry, adView, LOG_TAG);

                    }
                    @Override
                    public void onBannerAdLeftApplication() {
                        ErrorLogger.log(LOG_TAG, "onBannerAdLeftApplication");
                    }

                    @Override
                    public void onBannerAdClicked() {
                        ErrorLogger.log(LOG_TAG, "onBannerAdClicked");
                        adView.onAdClicked();
                    }

                    @Override
                    public void onBannerAdLoadFailed(ErrorResult errorResult) {
                        String msg = errorResult.getErrorMessage();
                        int code = errorResult.getErrorCode();

                        // Code 606 is passed on with the no-fill log type and every other code
                        // with the plain failure type; the log line is the same in both branches.
                        if (code == 606) {
                            ErrorLogger.log(LOG_TAG, "onBannerAdLoadFailed : " + msg + " [" + code + "]");
                            adView.tryNextAd(ADS.LOGTYPE.TYPE_NOFILL.getName());
                        } else {
                            ErrorLogger.log(LOG_TAG, "onBannerAdLoadFailed : " + msg + " [" + code + "]");
                            adView.tryNextAd(ADS.LOGTYPE.TYPE_FAIL.getName());
                        }
                    }
                });

                // set layout
                ViewGroup.LayoutParams bannerLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The banner fills the width and wraps its height to its content.
                bannerLayout.setLayoutParams(bannerLayoutParams);

                // add view
                adView.addView(adView.wrapInLayout(bannerLayout));
            }

            IronSource.loadBanner(bannerLayout, config.getPlacementName());
        } catch (Exception e) {
            // Any exception in setup or loading, including one from a null config, moves the host
            // view on to its next ad.
            ErrorLogger.log(LOG_TAG, "Exception loadAdview : " + e.getMessage());
            adView.tryNextAd(ADS.LOGTYPE.TYPE_FAIL.getName());
        }

        // This can be null when the first call failed before the banner was created.
        return bannerLayout;
    }


}
