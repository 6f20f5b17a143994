package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.prilatec.sdk.adview.BaseAdView;
import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;

/**
 * Stand-in for the ADOP SDK's Kakao AdFit banner adapter (5e0ce4ec-57ec-4dbd-9703-dc330d027c40), which the first commit does not hold.
 * It loads nothing: the banner is told, on the main thread, that this network has no fill.
 */
public class StickyAdHandler {
    public View loadAd(final BaseAdView adView, AdInfo adInfo, ARPMEntry entry) {
        new Handler(Looper.getMainLooper()).post(() -> adView.tryNextAd(ADS.LOGTYPE.TYPE_NOFILL.getName()));
        return adView;
    }
}
