package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;
import com.prilatec.sdk.interstitial.BaseInterstitial;

/**
 * Stand-in for the ADOP SDK's TNK interstitial adapter (b5d47932-a5bf-4845-9945-4f5f3a8acd23) while
 * its class in the tree, TnkInterstitialLoader, stays out with the TNK SDK classes it needs. It loads
 * nothing: the interstitial is told, on the main thread, that this network has no fill.
 */
public class AdapterB5d47932 {
    public String load(final BaseInterstitial interstitial, AdInfo adInfo, AdSettings settings, ARPMEntry entry) {
        new Handler(Looper.getMainLooper()).post(() -> interstitial.loadNextAd(ADS.LOGTYPE.TYPE_NOFILL.getName()));
        return "b5d47932-a5bf-4845-9945-4f5f3a8acd23";
    }

    public void pause() {
    }
}
