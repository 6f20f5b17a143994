/*
 * Loads and shows one AdPie interstitial for a BaseInterstitial that manages a chain of ad
 * sources. load stores its arguments, starts the SDK if needed and registers a listener that
 * reports each outcome back to the BaseInterstitial. On success the ad is marked loaded, or paused
 * while the settings are paused. On failure the chain moves to the next ad, and dismissal reports
 * the ad closed.
 */
package unnamed;

import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;
import com.prilatec.sdk.interstitial.BaseInterstitial;
import com.gomfactory.adpie.sdk.AdPieSDK;
import com.gomfactory.adpie.sdk.InterstitialAd;

public class AdPieInterstitialLoader {
	
	public AdInfo config = null;
    public ARPMEntry adEntry = null;
    public AdSettings listener = null;
    public BaseInterstitial interstitial;
    public InterstitialAd interstitialAd;


    /**
     * Needs a prior load to have created interstitialAd. The SDK ad is displayed first, then the
     * BaseInterstitial records the showing and labels the entry with this adapter's key.
     */
    public void show(){

        interstitialAd.show();

        interstitial.notifyShown();
        interstitial.arpmParser.labelInInterstitial(adEntry, interstitial, "c7923801-a94e-11ea-8e02-021baddf8c08");

    }

    public String load(BaseInterstitial interstitial, AdInfo config,
                              AdSettings listener, ARPMEntry adEntry){
        try {

            this.listener = listener;
            this.interstitial = interstitial;
            this.config = config;
            this.adEntry = adEntry;

            // The SDK is initialized once per process with the config's app id, so a null config
            // throws here and lands in the catch.
            if (!AdPieSDK.getInstance().isInitialized()) {
                AdPieSDK.getInstance().initialize(interstitial.getContext(), this.config.getAppId());
            }

            interstitialAd = new InterstitialAd(interstitial.getContext(), this.config.getPlacementId());
            interstitialAd.setAdListener(new InterstitialAd.InterstitialAdListener() {
                @Override
                public void onAdLoaded() {
                    ErrorLogger.log("c7923801-a94e-11ea-8e02-021baddf8c08", "onAdLoaded");

                    AdPieInterstitialLoader.this.interstitial.currentAdapterKey = "c7923801-a94e-11ea-8e02-021baddf8c08";
                    // A load that completes while the listener reports paused is held by pausing
                    // the adapter rather than marking it loaded.
                    if (AdPieInterstitialLoader.this.listener.isPaused()) {
                        AdPieInterstitialLoader.this.interstitial.pauseAdapter();
                    } else {
                        AdPieInterstitialLoader.this.interstitial.markLoaded();
                    }
                }

                @Override
                public void onAdFailedToLoad(int code) {
                    ErrorLogger.log("c7923801-a94e-11ea-8e02-021baddf8c08", "onAdFailedToLoad : " + code);
                    // Code 100 is logged as no-fill and any other code as a plain failure. Either
                    // way the chain advances to the next ad.
                    if(code == 100){
                        AdPieInterstitialLoader.this.interstitial.loadNextAd(ADS.LOGTYPE.TYPE_NOFILL.getName());
                    }else{
                        AdPieInterstitialLoader.this.interstitial.loadNextAd(ADS.LOGTYPE.TYPE_FAIL.getName());
                    }
                }

                @Override
                public void onAdShown() {
                    ErrorLogger.log("c7923801-a94e-11ea-8e02-021baddf8c08", "onAdShown");
                }

                @Override
                public void onAdClicked() {
                    ErrorLogger.log("c7923801-a94e-11ea-8e02-021baddf8c08", "onAdClicked");
                }

                @Override
                public void onAdDismissed() {
                    ErrorLogger.log("c7923801-a94e-11ea-8e02-021baddf8c08", "onAdDismissed");
                    AdPieInterstitialLoader.this.interstitial.notifyClosed();
                }
            });
            interstitialAd.load();

        } catch (Exception e) {
            // Any setup exception, such as a null config or context, counts as a failure, so the
            // chain still advances instead of stalling.
            ErrorLogger.log("c7923801-a94e-11ea-8e02-021baddf8c08", "Exception load interstitial : " + e.getMessage());
            this.interstitial.loadNextAd(ADS.LOGTYPE.TYPE_FAIL.getName());
        }
        // This same key is returned whether or not loading started, and a successful load also
        // writes it to currentAdapterKey.
        return "c7923801-a94e-11ea-8e02-021baddf8c08";
    }


    /** BaseInterstitial pauses the adapter that loaded while its settings were paused; nothing here runs until shown. */
    public void pause() {
    }
}
