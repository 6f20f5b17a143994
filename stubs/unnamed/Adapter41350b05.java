package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;
import com.prilatec.sdk.interstitial.BaseInterstitial;

/**
 * Stand-in for the ADOP SDK's Google Ad Manager interstitial adapter (41350b05-4415-44b2-8e17-b5fe52d1bd6e), which the first commit does not
 * hold. It loads nothing: the interstitial is told, on the main thread, that this network has no fill.
 */
public class Adapter41350b05 {
    public String load(final BaseInterstitial interstitial, AdInfo adInfo, AdSettings settings, ARPMEntry entry) {
        new Handler(Looper.getMainLooper()).post(() -> interstitial.loadNextAd(ADS.LOGTYPE.TYPE_NOFILL.getName()));
        return "41350b05-4415-44b2-8e17-b5fe52d1bd6e";
    }

    public void pause() {
    }
}
