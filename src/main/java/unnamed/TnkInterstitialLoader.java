/*
 * Loads one interstitial through a NativeAdAdapter on the current activity and reports its events
 * to a BaseInterstitial. load saves the interstitial, settings and entry, sets test mode, attaches
 * a callback and starts loading. On load, the callback records the adapter key, then marks the ad
 * loaded or pauses it, as the settings say. Errors move the interstitial to its next ad, labelled
 * no-fill or fail. show needs load to have run first, since it uses the adapter that load creates.
 */
package unnamed;

import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;
import com.prilatec.sdk.interstitial.BaseInterstitial;
import com.tnkfactory.ad.AdError;

public class TnkInterstitialLoader {

   /**
    * The next four fields are set by load and read by show and the callbacks.
    */
   public BaseInterstitial interstitial;
   /**
    * Read for test mode and, when the ad loads, for whether to pause.
    */
   public AdSettings listener = null;
   public ARPMEntry entry;
   public NativeAdAdapter tnkInterstitial;

    /**
     * Empty on purpose: all state arrives through load.
     */
    public TnkInterstitialLoader() {

    }

    public void show() {
        // An ad that is not ready is skipped with no callback or fallback.
        if (tnkInterstitial.isReady()) {
            tnkInterstitial.show();

            interstitial.notifyShown();

            // Runs after notifyShown, so the shown state is set before the entry is labelled.
            interstitial.arpmParser.labelInInterstitial(entry, interstitial, "b5d47932-a5bf-4845-9945-4f5f3a8acd23");
        }
    }

    /**
     * Returns the same key whether loading started or failed; onLoad stores that key as the
     * current adapter key.
     */
    public String load(final BaseInterstitial baseInterstitial, AdInfo config, final AdSettings listener, final ARPMEntry entry) {

        try {
            this.interstitial = baseInterstitial;
            this.listener = listener;
            this.entry = entry;

            // Test mode is applied before the adapter is built.
            TestModeSetter.setTestMode(baseInterstitial.getCurrentActivity(), listener.isTestMode());

            tnkInterstitial = new NativeAdAdapter(interstitial.getCurrentActivity(), config.getPlacementId());
            tnkInterstitial.setListener(new AdEventType() {

                @Override
                public void onClick(AdViewWrapper wrapper) {
                    super.onClick(wrapper);
                    ErrorLogger.log("b5d47932-a5bf-4845-9945-4f5f3a8acd23", "onClick");
                }

                @Override
                public void onClose(AdViewWrapper wrapper, int i) {
                    super.onClose(wrapper, i);
                    ErrorLogger.log("b5d47932-a5bf-4845-9945-4f5f3a8acd23", "onClose : " + i);
                    interstitial.notifyClosed();
                }

                @Override
                public void onError(AdViewWrapper wrapper, AdError error) {
                    super.onError(wrapper, error);
                    ErrorLogger.log("b5d47932-a5bf-4845-9945-4f5f3a8acd23", "onError : " + error.getMessage());

                    // Only FAIL_NO_AD counts as no-fill; every other error is logged as a plain
                    // failure.
                    if (error == AdError.FAIL_NO_AD) {
                        interstitial.loadNextAd(ADS.LOGTYPE.TYPE_NOFILL.getName());
                    } else {
                        interstitial.loadNextAd(ADS.LOGTYPE.TYPE_FAIL.getName());
                    }
                }

                @Override
                public void onLoad(AdViewWrapper wrapper) {
                    super.onLoad(wrapper);
                    ErrorLogger.log("b5d47932-a5bf-4845-9945-4f5f3a8acd23", "onLoad");

                    interstitial.currentAdapterKey = "b5d47932-a5bf-4845-9945-4f5f3a8acd23";

                    // Reads the loader's field, so a later load that replaces the settings changes
                    // what this callback sees.
                    if (TnkInterstitialLoader.this.listener.isPaused()) {
                        interstitial.pauseAdapter();
                    } else {
                        interstitial.markLoaded();
                    }
                }

                @Override
                public void onShow(AdViewWrapper wrapper) {
                    super.onShow(wrapper);
                    ErrorLogger.log("b5d47932-a5bf-4845-9945-4f5f3a8acd23", "onShow");
                }

            });
            // The listener is attached before load, so early callbacks are not lost.
            tnkInterstitial.load();
        } catch (Exception e) {
            ErrorLogger.log("b5d47932-a5bf-4845-9945-4f5f3a8acd23", "Exception loadInterstitial : " + e.getMessage());
            // Any setup exception skips to the next ad.
            interstitial.loadNextAd(ADS.LOGTYPE.TYPE_FAIL.getName());
        }
        return "b5d47932-a5bf-4845-9945-4f5f3a8acd23";
    }

    /** BaseInterstitial pauses the adapter that loaded while its settings were paused; nothing here runs until shown. */
    public void pause() {
    }
}
