package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;
import com.prilatec.sdk.interstitial.BaseInterstitial;

/**
 * Stand-in for the ADOP SDK's GarleNo interstitial adapter (7c87e0a7-fe81-11e8-9ed2-02c31b446301), which the first commit does not
 * hold. It loads nothing: the interstitial is told, on the main thread, that this network has no fill.
 */
public class Adapter7c87e0a7 {
    public String load(final BaseInterstitial interstitial, AdInfo adInfo, AdSettings settings, ARPMEntry entry) {
        new Handler(Looper.getMainLooper()).post(() -> interstitial.loadNextAd(ADS.LOGTYPE.TYPE_NOFILL.getName()));
        return "7c87e0a7-fe81-11e8-9ed2-02c31b446301";
    }

    public void pause() {
    }
}
