/*
 * Adapts a HyBid interstitial to a BaseInterstitial host. loadInterstitial stores the host,
 * settings and ARPM entry, then starts HyBid initialization. The initialization callback creates
 * and loads the ad, and the listener reports the outcome back to the host. showAd displays an ad
 * that has finished loading and notifies the host.
 */
package unnamed;

import com.prilatec.sdk.arpm.model.ARPMEntry;
import net.pubnative.lite.sdk.HyBid;
import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd;
import com.prilatec.sdk.defined.ADS;
import com.prilatec.sdk.interstitial.BaseInterstitial;

public class InterstitialManager {

    public HyBidInterstitialAd ad;
    public BaseInterstitial interstitial;
    public AdSettings controller = null;

    public String appToken = null;
    public String adUnitId = null;

    public ARPMEntry arpmEntry; 	// ARPM 정보

    public HyBidInterstitialAd.Listener adListener = new HyBidInterstitialAd.Listener() {
        @Override
        public void onInterstitialLoaded() {
            ErrorLogger.log("3f579202-ca18-11e9-9e1d-02c31b446301", "onInterstitialLoaded");
            interstitial.currentAdapterKey = "3f579202-ca18-11e9-9e1d-02c31b446301";

            // The adapter key is recorded before this branch, so it is set whether the load is
            // held as paused or marked ready.
            if(controller.isPaused()){
                interstitial.pauseAdapter();
            } else {
                interstitial.markLoaded();
            }
        }

        @Override
        public void onInterstitialLoadFailed(Throwable throwable) {
            ErrorLogger.log("3f579202-ca18-11e9-9e1d-02c31b446301", "onInterstitialLoadFailed : " + throwable.getMessage());
            // A failed load hands control back to the host so it can try another ad, tagged with
            // the fail log type.
            interstitial.loadNextAd(ADS.LOGTYPE.TYPE_FAIL.getName());
        }

        @Override
        public void onInterstitialImpression() {
            ErrorLogger.log("3f579202-ca18-11e9-9e1d-02c31b446301", "onInterstitialImpression");
        }

        @Override
        public void onInterstitialClick() {
            ErrorLogger.log("3f579202-ca18-11e9-9e1d-02c31b446301", "onInterstitialClick");
        }

        @Override
        public void onInterstitialDismissed() {
            ErrorLogger.log("3f579202-ca18-11e9-9e1d-02c31b446301", "OnClosed");
            interstitial.notifyClosed();
        }
    };

    public void showAd() {
        // Nothing happens unless a HyBid ad exists and reports loaded, so a call made before the
        // load callback has no effect.
        if(ad != null && ad.isLoaded()) {
            ad.show();
            interstitial.notifyShown();
            interstitial.arpmParser.labelInInterstitial(arpmEntry, interstitial, "3f579202-ca18-11e9-9e1d-02c31b446301");
        }
    }
    public InterstitialManager() {

    }

    public String loadInterstitial(BaseInterstitial base, AdInfo adInfo, AdSettings settings, ARPMEntry arpmEntry) {
        try {
            interstitial = base;
            controller = settings;
            this.arpmEntry = arpmEntry;

            appToken = adInfo.getAppToken();
            adUnitId = adInfo.getAdUnitId();

            // Initialization is asynchronous, and the ad is created and loaded only from this
            // callback. The callback runs startLoad whether or not initialised is true.
            HyBid.initialize(appToken, interstitial.getCurrentActivity().getApplication(), new HyBid.InitialisationListener() {
                @Override
                public void onInitialisationFinished(boolean initialised) {
                    ErrorLogger.log("3f579202-ca18-11e9-9e1d-02c31b446301", " HyBid SDK has been initialised: " + initialised);
                    startLoad(InterstitialManager.this);
                }
            });
        } catch (Exception e) {
            ErrorLogger.log("3f579202-ca18-11e9-9e1d-02c31b446301", "Exception loadInterstitial : " + e.getMessage());
            interstitial.loadNextAd(ADS.LOGTYPE.TYPE_FAIL.getName());
        }

        // The same key is returned on every path, including after an exception, so the return
        // value does not show whether loading succeeded.
        return "3f579202-ca18-11e9-9e1d-02c31b446301";
    }

    public static void startLoad(InterstitialManager instance) {
        instance.initAndLoad();
    }

    public final void initAndLoad(){
        AdTypeChecker.check(interstitial.getContext());
        // The COPPA flag comes from the host's own adSettings, not from the settings passed to
        // loadInterstitial.
        HyBid.setCoppaEnabled(interstitial.adSettings.isChildDirected());
        ad = new HyBidInterstitialAd(interstitial.getCurrentActivity(), adUnitId, adListener);
        ad.load();
    }

    /** BaseInterstitial pauses the adapter that loaded while its settings were paused; nothing here runs until shown. */
    public void pause() {
    }
}
