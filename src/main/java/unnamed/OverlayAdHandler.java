/*
 * Builds an AppLovin banner inside a BaseAdView container and reports the result back to that
 * container. loadBanner stores the container and ad info, picks an SDK key and starts SDK
 * initialization. The rest happens later, in the initialization callback, which sizes the banner
 * view and attaches load, display and click listeners. Those listeners drive the container: a
 * received ad is wrapped, added and followed by load(), and a failure calls tryNextAd. loadBanner
 * returns the container at once, before any of this runs.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import apk.tool.patcher.hifi2007RemoveAdsjava;

import com.prilatec.sdk.adview.BaseAdView;
import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;
import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;

public class OverlayAdHandler {

    /**
     * Callbacks read the container through this field when they fire, so a later loadBanner call
     * changes which container earlier pending callbacks act on.
     */
    public BaseAdView adContainer;
    public AppLovinAdView bannerView;
    public AppLovinSdk sdk;
    /**
     * Read by the initialization callback for size and dimensions; null until loadBanner runs.
     */
    public AdInfo adInfo = null;

    /**
     * Returns the container it was given, both on success and after a caught exception; the banner
     * is added to it later, from a callback.
     */
    public View loadBanner(BaseAdView adContainer, final AdInfo adInfo, ARPMEntry arpmEntry) {

        try {

            this.adContainer = adContainer;
            this.adInfo = adInfo;

            String SdkKey = "YOUR_APPLOVIN_SDK_KEY";

            // The placement id replaces the default key whenever it is non-empty.
            if(!AdIdHelper.getPlacementId().isEmpty())
                SdkKey = AdIdHelper.getPlacementId();

            final AppLovinSdkSettings settings = new AppLovinSdkSettings(adContainer.getContext());
            sdk = AppLovinSdk.getInstance( SdkKey, settings, adContainer.getContext() );

            // Initialization is asynchronous, so the banner view exists only after
            // onSdkInitialized fires.
            AppLovinSdk.getInstance( SdkKey, settings, adContainer.getContext() ).initializeSdk(new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
                {
                    ErrorLogger.log("b45c4d16-fa13-11e9-9e1d-02c31b446301", "SDK 초기화 성공 !! >>> >>>  ");

                    // Only the exact string "300x250" selects MREC; any other size string falls
                    // back to the standard banner.
                    if(OverlayAdHandler.this.adInfo.getSize().equals("300x250")) {
                        ErrorLogger.log("b45c4d16-fa13-11e9-9e1d-02c31b446301", "BANNER_300x250");
                        bannerView = new AppLovinAdView( sdk, AppLovinAdSize.MREC, adInfo.getZoneId(),  OverlayAdHandler.this.adContainer.getContext());
                    }
                    else {
                        ErrorLogger.log("b45c4d16-fa13-11e9-9e1d-02c31b446301", "BANNER_320x50");
                        bannerView = new AppLovinAdView( sdk, AppLovinAdSize.BANNER, adInfo.getZoneId(),  OverlayAdHandler.this.adContainer.getContext());
                    }

                    // DP 단위를 처리하기 위해..( 리프렉션의 디바이스 밀도와 같이 맞춰줘야됨 )
                    int width  = (int) (Integer.parseInt(OverlayAdHandler.this.adInfo.getWidth()) * OverlayAdHandler.this.adContainer.getContext().getResources().getDisplayMetrics().density);

                    // Width and height strings are taken as dp, scaled by screen density and
                    // truncated; for example, "320" by "50" at density 2.75 gives 880 by 137 px. A
                    // non-numeric value makes parseInt throw inside the callback.
                    int height = (int) (Integer.parseInt(OverlayAdHandler.this.adInfo.getHeight()) * OverlayAdHandler.this.adContainer.getContext().getResources().getDisplayMetrics().density);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);

                    bannerView.setLayoutParams(params);

                    bannerView.setAdLoadListener(new AppLovinAdLoadListener() {
                        @Override
                        public void adReceived(AppLovinAd ad) {
                            ErrorLogger.log("b45c4d16-fa13-11e9-9e1d-02c31b446301", "banner adReceived");
                            // The view is added only once an ad arrives, so a failed load never
                            // puts an empty banner into the container.
                            OverlayAdHandler.this.adContainer.addView( OverlayAdHandler.this.adContainer.wrapInLayout(bannerView) );
                            OverlayAdHandler.this.adContainer.load();
                        }

                        @Override
                        public void failedToReceiveAd(int errorCode) {
                            // Failure hands control back to the container with a fail log type, so
                            // it can move on to another ad source.
                            ErrorLogger.log("b45c4d16-fa13-11e9-9e1d-02c31b446301", "banner failedToReceiveAd : " + errorCode);
                            // Handle ad load failure
                            OverlayAdHandler.this.adContainer.tryNextAd(ADS.LOGTYPE.TYPE_FAIL.getName());
                        }
                    });

                    bannerView.setAdDisplayListener(new AppLovinAdDisplayListener() {
                        @Override
                        public void adDisplayed(AppLovinAd ad) {
                            ErrorLogger.log("b45c4d16-fa13-11e9-9e1d-02c31b446301", "banner adDisplayed");
                        }

                        @Override
                        public void adHidden(AppLovinAd ad) {
                            ErrorLogger.log("b45c4d16-fa13-11e9-9e1d-02c31b446301", "banner adHidden");
                            // Hiding the ad is reported to the container as a refresh.
                            OverlayAdHandler.this.adContainer.onAdRefreshed();
                        }
                    });

                    bannerView.setAdClickListener(new AppLovinAdClickListener() {
                        @Override
                        public void adClicked(AppLovinAd ad) {
                            ErrorLogger.log("b45c4d16-fa13-11e9-9e1d-02c31b446301", "banner adClicked");
                            OverlayAdHandler.this.adContainer.onAdClicked();
                        }
                    });

                    hifi2007RemoveAdsjava.Zero();
                }
            });

        }catch(Exception e){

            // Only exceptions thrown before initializeSdk returns reach this catch; exceptions
            // raised later inside the callbacks do not.
            ErrorLogger.log("b45c4d16-fa13-11e9-9e1d-02c31b446301", "Exception loadAdview : " + e.getMessage());

            /**
             * 에러발생시, 실패 로그작성 후,
             * 다른 이벤트광고사로 진행처리
             */
            adContainer.tryNextAd(ADS.LOGTYPE.TYPE_FAIL.getName());
        }

        // 실패시, 전달되는 기본 빈 객체
        return adContainer;
    }
}
