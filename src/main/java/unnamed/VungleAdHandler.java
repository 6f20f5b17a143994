/*
 * Loads one banner into a BaseAdView. It remembers the ad view, the info and the context; creates
 * the shared MobonSDK once; destroys any previous banner; and builds a RectBannerView whose size
 * comes from the info's size string. It then sets the unit id, the layout and a listener before
 * starting the load, and returns the banner. The listener either adds the wrapped banner to the ad
 * view and calls load, or destroys the banner and asks the ad view to try the next ad. Any
 * exception while setting up is logged and also leads to the next ad.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.prilatec.sdk.adview.BaseAdView;
import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;
import com.mobon.sdk.MobonSDK;
import com.mobon.sdk.RectBannerView;
import com.mobon.sdk.callback.iBannerCallback;

public class VungleAdHandler {

    /**
     * Static and shared by every handler. The first loadAdView call builds it with that call's app
     * key, and later calls reuse it whatever their own key.
     */
    public static MobonSDK sharedAdapter;

    public AdInfo adInfo = null;
    public Context context = null;
    public BaseAdView adView;


    public RectBannerView bannerView = null;

    public static RectBannerView getBannerView(VungleAdHandler vungleAdHandler) {
        return vungleAdHandler.bannerView;
    }

    public static RectBannerView setBannerView(VungleAdHandler vungleAdHandler, RectBannerView rectBannerView) {
        vungleAdHandler.bannerView = rectBannerView;
        return rectBannerView;
    }

    public static BaseAdView getAdView(VungleAdHandler vungleAdHandler) {
        return vungleAdHandler.adView;
    }

    public View loadAdView(BaseAdView baseAdView, AdInfo info, ARPMEntry arpmEntry) {
        try {
            adView = baseAdView;
            adInfo = info;
            context = baseAdView.getContext();


            if (sharedAdapter == null)
                sharedAdapter = new MobonSDK(context, adInfo.getAppKey());

            // Destroying the previous banner first leaves at most one banner per handler.
            if (bannerView != null) {
                bannerView.destroyAd();
                bannerView = null;
            }


            // Only the exact strings "320x100" and "300x250" select those sizes; any other value
            // falls back to 320x50. A null size throws here and is handled by the catch block.
            if (info.getAdSize().equals("320x100")) {


                RectBannerView view = new RectBannerView(context, "BANNER_320x100");
                view.setBannerUnitId(adInfo.getUnitId());
                bannerView = view;

            } else if (info.getAdSize().equals("300x250")) {


                RectBannerView view = new RectBannerView(context, "BANNER_300x250");
                view.setBannerUnitId(adInfo.getUnitId());
                bannerView = view;
            } else {
                RectBannerView view = new RectBannerView(context, "BANNER_320x50");
                view.setBannerUnitId(adInfo.getUnitId());
                bannerView = view;

            }
            // The banner fills the parent's width and takes its content's height.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bannerView.setLayoutParams(params);

            bannerView.setAdListener(new iBannerCallback() {
                @Override
                public void onAdClicked() {
                    ErrorLogger.log("259737b6-b23d-11e7-8214-02c31b446301", "onAdClicked");
                    // The listener reads the handler's fields when it fires, so a later loadAdView
                    // call changes which ad view and banner it acts on.
                    getAdView(VungleAdHandler.this).onAdClicked();
                }

                @Override
                public void onLoadResult(boolean isSuccess, String message) {
                    if (isSuccess) {
                        ErrorLogger.log("259737b6-b23d-11e7-8214-02c31b446301", "loadAdview");
                        getAdView(VungleAdHandler.this).addView(getAdView(VungleAdHandler.this).wrapInLayout(getBannerView(VungleAdHandler.this)));
                        getAdView(VungleAdHandler.this).load();
                    } else {
                        ErrorLogger.log("259737b6-b23d-11e7-8214-02c31b446301", "loadAdview error : " + message);
                        getBannerView(VungleAdHandler.this).destroyAd();
                        setBannerView(VungleAdHandler.this, null);
                        // Only the exact message "No fill" is reported as no fill; every other
                        // failure message is reported as a plain failure.
                        if (message.equals("No fill")) {
                            getAdView(VungleAdHandler.this).tryNextAd(ADS.LOGTYPE.TYPE_NOFILL
                                    .getName());

                        } else {
                            getAdView(VungleAdHandler.this).tryNextAd(ADS.LOGTYPE.TYPE_FAIL
                                    .getName());
                        }

                    }
                }
            });

            bannerView.loadAd();
        } catch (Exception e) {
            ErrorLogger.log("259737b6-b23d-11e7-8214-02c31b446301", "Exception loadAdview : " + e.getMessage());
            // If the exception happens before a new banner is assigned, the method returns null.
            // If it happens afterwards, the banner is still returned.
            baseAdView.tryNextAd(ADS.LOGTYPE.TYPE_FAIL.getName());

        }
        return bannerView;
    }

}
