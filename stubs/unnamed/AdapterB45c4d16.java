package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;
import com.prilatec.sdk.interstitial.BaseInterstitial;

/**
 * Stand-in for the ADOP SDK's AppLovin interstitial adapter (b45c4d16-fa13-11e9-9e1d-02c31b446301), which the first commit does not
 * hold. It loads nothing: the interstitial is told, on the main thread, that this network has no fill.
 */
public class AdapterB45c4d16 {
    public String load(final BaseInterstitial interstitial, AdInfo adInfo, AdSettings settings, ARPMEntry entry) {
        new Handler(Looper.getMainLooper()).post(() -> interstitial.loadNextAd(ADS.LOGTYPE.TYPE_NOFILL.getName()));
        return "b45c4d16-fa13-11e9-9e1d-02c31b446301";
    }

    public void pause() {
    }
}
