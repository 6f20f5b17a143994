package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;
import com.prilatec.sdk.interstitial.BaseInterstitial;

/**
 * Stand-in for the ADOP SDK's Cauly interstitial adapter (5d0d57c2-11db-4ef1-b6b7-ae0fca302a63), which the first commit does not
 * hold. It loads nothing: the interstitial is told, on the main thread, that this network has no fill.
 */
public class Adapter5d0d57c2 {
    public String load(final BaseInterstitial interstitial, AdInfo adInfo, AdSettings settings, ARPMEntry entry) {
        new Handler(Looper.getMainLooper()).post(() -> interstitial.loadNextAd(ADS.LOGTYPE.TYPE_NOFILL.getName()));
        return "5d0d57c2-11db-4ef1-b6b7-ae0fca302a63";
    }

    public void pause() {
    }
}
