package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.prilatec.sdk.adview.BaseAdView;
import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;

/**
 * Stand-in for the ADOP SDK's Facebook banner adapter (9868ea6b-5afd-11e7-8214-02c31b446301), which the first commit does not hold.
 * It loads nothing: the banner is told, on the main thread, that this network has no fill.
 */
public class VideoAdHandler {
    public View loadAd(final BaseAdView adView, AdInfo adInfo, ARPMEntry entry) {
        new Handler(Looper.getMainLooper()).post(() -> adView.tryNextAd(ADS.LOGTYPE.TYPE_NOFILL.getName()));
        return adView;
    }
}
