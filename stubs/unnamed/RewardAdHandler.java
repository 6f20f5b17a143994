package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.prilatec.sdk.adview.BaseAdView;
import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;

/**
 * Stand-in for the ADOP SDK's Vungle banner adapter (PAUSE_VUNGLE), which the first commit does not hold.
 * It loads nothing: the banner is told, on the main thread, that this network has no fill.
 */
public class RewardAdHandler {
    public View loadAd(final BaseAdView adView, AdInfo adInfo, ARPMEntry entry) {
        new Handler(Looper.getMainLooper()).post(() -> adView.tryNextAd(ADS.LOGTYPE.TYPE_NOFILL.getName()));
        return adView;
    }
}
