/*
 * Builds a banner ad view from the ad SDK and plugs it into a BaseAdView. loadAdView stores the
 * BaseAdView and sets the placement, no effect and no banner interval. It also sets the GDPR and
 * child-directed flags, attaches the shared listener and adds the wrapped view. The listener's
 * callbacks act on the stored adView, so loadAdView must run first. A failure during setup, or a
 * failed ad request, makes the BaseAdView try its next ad.
 */
package unnamed;

import android.view.View;

import com.prilatec.sdk.adview.BaseAdView;
import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;
import com.prilatec.sdk.userinfo.consent.Consent;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyAdView;
import com.fsn.cauly.CaulyAdViewListener;

public class NativeAdHandler {
    /**
     * Set by loadAdView and read by the listener; null until the first call.
     */
    public BaseAdView adView;
    /**
     * Left at its earlier value, or null, if setup throws before the view is built.
     */
    public CaulyAdView caulyAdView;
    /**
     * Reports Cauly's answer to the ADOP banner: a received ad counts as its load, a failure moves
     * to the next network (no fill told apart from other errors).
     */
    public CaulyAdViewListener listener = new CaulyAdViewListener() {
        @Override
        public void onReceiveAd(CaulyAdView caulyAdView, boolean isChargeableAd) {
            adView.load();
        }

        @Override
        public void onFailedToReceiveAd(CaulyAdView caulyAdView, int errorCode, String errorMsg) {
            ErrorLogger.log("5d0d57c2-11db-4ef1-b6b7-ae0fca302a63", "onFailedToReceiveAd : " + errorMsg + "[" + errorCode + "]");
            if (errorCode == CaulyAdView.NO_FILL) {
                adView.tryNextAd(ADS.LOGTYPE.TYPE_NOFILL.getName());
            } else {
                adView.tryNextAd(ADS.LOGTYPE.TYPE_FAIL.getName());
            }
        }
    };

    /**
     * Returns the SDK view even after a caught failure, so the caller can get null on a first call
     * that failed early.
     */
    public View loadAdView(BaseAdView adView, AdInfo config, ARPMEntry entry) {
        this.adView = adView;
        try {
            final CaulyAdInfoBuilder builder = new CaulyAdInfoBuilder(config.getPlacementId())
                    .effect("None")
                    .banner_interval(false);
            //GDPR 설정
            builder.gdprConsentAvailable(new Consent(this.adView.getContext()).isGdprApplies());
            //COPPA 설정
            builder.tagForChildDirectedTreatment(this.adView.childDirected.isChildDirected());

            caulyAdView = new CaulyAdView(adView.getContext());
            caulyAdView.setAdInfo(builder.build());
            // The listener is attached before the view is added, so the SDK's answer is always
            // handled.
            caulyAdView.setAdViewListener(listener);

            adView.addView(this.adView.wrapInLayout(caulyAdView));
        } catch (Exception e) {
            ErrorLogger.log("5d0d57c2-11db-4ef1-b6b7-ae0fca302a63", "Exception loadAdview : " + e.getMessage());
            this.adView.tryNextAd(ADS.LOGTYPE.TYPE_FAIL.getName());
        }
        return caulyAdView;
    }
}
