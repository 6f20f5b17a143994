package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;
import com.prilatec.sdk.interstitial.BaseInterstitial;

/**
 * Stand-in for the ADOP SDK's Vungle interstitial adapter (PAUSE_VUNGLE), which the first commit does not
 * hold. It loads nothing: the interstitial is told, on the main thread, that this network has no fill.
 */
public class PauseVungleAdapter {
    public String load(final BaseInterstitial interstitial, AdInfo adInfo, AdSettings settings, ARPMEntry entry) {
        new Handler(Looper.getMainLooper()).post(() -> interstitial.loadNextAd(ADS.LOGTYPE.TYPE_NOFILL.getName()));
        return "PAUSE_VUNGLE";
    }

    public void pause() {
    }
}
