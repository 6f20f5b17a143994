package unnamed;

import android.app.Activity;

import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;
import com.prilatec.sdk.interstitial.BaseInterstitial;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

/*
 * 전면 광고 로드 클래스
 */

public class IronSourceInterstitialLoader {

    // 전면 광고 인스턴스
    public BaseInterstitial interstitial = null;

    // 현재 Activity 정보 획득
    public Activity activity;
    public AdInfo adConfig = null;
    public ARPMEntry arpmEntry= null;

    public AdSettings ironSourceConfig = null;

    /**
     * Needs loadInterstitial to have run first. Until then adConfig and interstitial are null and
     * this throws.
     */
    public void show() {

        IronSource.showInterstitial(adConfig.getPlacementId());
        interstitial.notifyShown();

        interstitial.arpmParser.labelInInterstitial(arpmEntry, interstitial, "defa83bc-d2e0-11ea-8e02-021baddf8c08");
    }

    /**
     * Stores its arguments in fields, because the listener and show() read them later.
     */
    public String loadInterstitial(BaseInterstitial rootInterstitial, AdInfo adsInfo, AdSettings adSettings, ARPMEntry entry) {

        try {

            this.interstitial = rootInterstitial;
            this.ironSourceConfig = adSettings;
            this.adConfig = adsInfo;
            this.arpmEntry = entry;

            // 현재 Activity 정보 획득
            activity = interstitial.getCurrentActivity();

            // Initialize the SDK with the app key
            if(!IronSource.isInitialized())
                IronSource.init(activity, adConfig.getAppId(), IronSource.AD_UNIT.INTERSTITIAL);

            // Set the listener to register for interstitial ad callbacks
            IronSource.setInterstitialListener(new InterstitialListener() {
                /**
                 * Invoked when the interstitial ad was loaded successfully.
                 */
                @Override
                public void onInterstitialAdReady() {

                    AdLogger.log("defa83bc-d2e0-11ea-8e02-021baddf8c08", "onInterstitialAdReady");
                    // Set before q() or n() runs, so those calls see this adapter's id.
                    interstitial.currentAdapterKey = "defa83bc-d2e0-11ea-8e02-021baddf8c08";

                    // isDeferred() chooses between q() and n() once the ad is ready.
                    if(ironSourceConfig.isPaused())
                        interstitial.pauseAdapter();
                    else
                        interstitial.markLoaded();
                }

                /**
                 * Invoked when the ad failed to load.
                 */
                @Override
                public void onInterstitialAdLoadFailed(ErrorResult error) {
                    // error.getErrorCode() => Error code
                    // error.getErrorMessage() => error message

                    String errorMessage = error.getErrorMessage();
                    // Code 606 is reported as no-fill. Every other code is reported as a plain
                    // failure.
                    int errorCode = error.getErrorCode();

                    // 광고 수신 실패시 fail 전송
                    if (errorCode == 606) {

                        AdLogger.log("defa83bc-d2e0-11ea-8e02-021baddf8c08", "onInterstitialAdLoadFailed : " + errorMessage + " [" + errorCode + "]");

                        // The report is posted to the UI thread of the current activity, not run
                        // on the callback's thread.
                        interstitial.getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                interstitial.loadNextAd(ADS.LOGTYPE.TYPE_NOFILL.getName());
                            }
                        });

                    } else {

                        AdLogger.log("defa83bc-d2e0-11ea-8e02-021baddf8c08", "onInterstitialAdLoadFailed : " + errorMessage + " [" + errorCode + "]");

                        interstitial.getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                interstitial.loadNextAd(ADS.LOGTYPE.TYPE_FAIL.getName());
                            }
                        });
                    }
                }

                /**
                 * Invoked when the Interstitial Ad Unit is opened
                 */
                @Override
                public void onInterstitialAdOpened() {

                    AdLogger.log("defa83bc-d2e0-11ea-8e02-021baddf8c08", "onInterstitialAdOpened");
                }

                /**
                 * Invoked when the Interstitial Ad Unit is closed
                 */
                @Override
                public void onInterstitialAdClosed() {

                    AdLogger.log("defa83bc-d2e0-11ea-8e02-021baddf8c08", "onInterstitialAdClosed");
                    // Of the display callbacks, only a close reaches the interstitial. Open, click
                    // and show results are only logged.
                    interstitial.notifyClosed();
                }

                /**
                 * Invoked when the ad failed to show.
                 *
                 * @param errorDetails The object which includes information about the error.
                 */
                @Override
                public void onInterstitialAdShowFailed(ErrorResult errorDetails) {

                    // A show failure is logged only. No failure is reported to the interstitial.
                    AdLogger.log("defa83bc-d2e0-11ea-8e02-021baddf8c08", "onInterstitialAdShowFailed");
                }

                /**
                 * Invoked when the Interstitial ad was clicked.
                 */
                @Override
                public void onInterstitialAdClicked() {

                    AdLogger.log("defa83bc-d2e0-11ea-8e02-021baddf8c08", "onInterstitialAdClicked");
                }

                /*
                 * Invoked when the ad successfully shown.
                 */
                @Override
                public void onInterstitialAdShowSucceeded() {

                    AdLogger.log("defa83bc-d2e0-11ea-8e02-021baddf8c08", "onInterstitialAdShowSucceeded");
                }


            });

            // The load is requested only after the listener is registered, so the ready or failed
            // callback is not missed.
            IronSource.loadInterstitial();

        } catch (Exception e) {
            AdLogger.log("defa83bc-d2e0-11ea-8e02-021baddf8c08", "Exception loadInterstitial : " + e.getMessage());
            // In this path failure is reported at once on the calling thread, unlike the listener
            // path.
            interstitial.loadNextAd(ADS.LOGTYPE.TYPE_FAIL.getName());
        }

        // The same fixed id is returned whether the load started or threw.
        return "defa83bc-d2e0-11ea-8e02-021baddf8c08";
    }


    /** BaseInterstitial pauses the adapter that loaded while its settings were paused; nothing here runs until shown. */
    public void pause() {
    }
}
