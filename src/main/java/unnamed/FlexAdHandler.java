/*
 * Loads one AdColony banner into a BaseAdView. loadAdView keeps the view, ARPM entry and ids in
 * fields, builds AdColonyAppOptions with GDPR values and an optional user id, configures AdColony
 * and requests an ad view. The result arrives through adListener, whose callbacks read the fields
 * set earlier. A filled request adds the wrapped banner to the BaseAdView, while a no-fill or any
 * exception in loadAdView calls tryNextAd so that BaseAdView can move on.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyZone;
import com.prilatec.sdk.adview.BaseAdView;
import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;
import com.prilatec.sdk.userinfo.consent.Consent;

public class FlexAdHandler {


    /**
     * Set by loadAdView before the request is made, because every adListener callback dereferences
     * it.
     */
    public BaseAdView baseAdView = null;
    public ARPMEntry arpmEntry = null;

    /**
     * Takes adsInfo.getAppId() and is passed to AdColony.configure ahead of tagId.
     */
    public String placementId = null; // AdColony ID
    /**
     * Takes adsInfo.getPlacementId() and is the zone id used both in configure and in
     * requestAdView.
     */
    public String tagId = null;

    /**
     * Null until onRequestFilled stores the delivered banner.
     */
    public AdColonyAdView adView = null;

    /*
     * 광고 보기
     */
    public View loadAdView(final BaseAdView adView, AdInfo adsInfo, ARPMEntry entry) {

        // Any exception here, including a null ad size or a missing child-directed setting, falls
        // through to the catch and a failure-typed tryNextAd.
        try {

            this.baseAdView = adView;
            this.arpmEntry = entry;
            this.placementId = adsInfo.getAppId();
            this.tagId = adsInfo.getPlacementId();

            //GDPR
            Consent consent = new Consent(this.baseAdView.getContext());
            // If consent.isGdprApplies() is false, the privacy framework stays required with consent string
            // "0". If it is true, the string becomes "1", and the framework flag turns false only
            // for status UNUSE.
            boolean gdprflag = true;
            String subjectToGDPR = "0";

            if (consent.isGdprApplies()) {
                gdprflag = true;
                subjectToGDPR = "1";
                Consent.GDPRConsentStatus gdprConsentStatus = consent.getConsentStatus();  //To Get GDPR state

                if (gdprConsentStatus == Consent.GDPRConsentStatus.UNUSE) {
                    gdprflag = false;
                }
            }

            AdColonyAppOptions appOptions = new AdColonyAppOptions();
            appOptions.setEnabled(true);

            // Both privacy values must be set before configure is called, since configure receives
            // this options object.
            appOptions.setPrivacyFrameworkRequired("GDPR", gdprflag);
            appOptions.setPrivacyConsentString("GDPR", subjectToGDPR);  // "1" or "0"

            // The user id is set only when the child-directed setting holds a non-empty value. An
            // empty or null value leaves the options without a user id.
            if(!TextUtils.isEmpty(this.baseAdView.childDirected.getUserId()))
            {// 콜백 서버에서 설정 값이 있는 경우
                String pub_cd = baseAdView.childDirected.getUserId(); // 콜백서버 설정 값 획득
                appOptions.setUserId(pub_cd);   // AppOptions 세팅
                AdLogger.log("e0d7c94e-d391-11e9-9e1d-02c31b446301", "Use Callback-To-Callback 서버");
            }
            else
            {// 콜백 서버에서 설정 값이 없는 경우
                AdLogger.log("e0d7c94e-d391-11e9-9e1d-02c31b446301", "Don't Use Callback-To-Callback 서버");
            }

            // AdColony 초기화.
            AdColony.configure(this.baseAdView.getCurrentActivity(), appOptions, this.placementId, this.tagId);

            AdColonyAdSize adSize;

            // Only the exact string "300x250" selects MEDIUM_RECTANGLE. Any other size, for
            // example "320x50", falls back to BANNER.
            if(adsInfo.getAdSize().equals("300x250")){
                adSize = AdColonyAdSize.MEDIUM_RECTANGLE;
            } else {
                adSize = AdColonyAdSize.BANNER;
            }

            // The outcome is delivered later through adListener, so nothing is added to the view
            // at this point.
            AdColony.requestAdView(tagId,adListener, adSize);


        } catch (Exception e) {
            AdLogger.log("e0d7c94e-d391-11e9-9e1d-02c31b446301", "Exception loadAdview : "+e.getMessage());
            // Failure log type, as opposed to the no-fill type used by onRequestNotFilled.
            this.baseAdView.tryNextAd(ADS.LOGTYPE.TYPE_FAIL.getName());
        }

        // Returned whether or not the request succeeded; the banner itself is attached later in
        // onRequestFilled.
        return this.baseAdView;

    }

    /**
     * Created together with the handler, so it always refers to this instance's baseAdView and
     * arpmEntry as they were last set by loadAdView.
     */
    public AdColonyAdViewListener adListener = new AdColonyAdViewListener() {

        @Override
        public void onRequestFilled(AdColonyAdView ad) {
            AdLogger.log("e0d7c94e-d391-11e9-9e1d-02c31b446301", "banner AD loaded.");
            adView = ad;
            // The banner must be added to the view before load() and labelling run, so that they
            // act on a view that already contains it.
            baseAdView.addView(baseAdView.wrapInLayout(adView));
            baseAdView.load();
            baseAdView.responseParser.labelInBanner(arpmEntry, baseAdView, "e0d7c94e-d391-11e9-9e1d-02c31b446301");
        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            super.onRequestNotFilled(zone);
            AdLogger.log("e0d7c94e-d391-11e9-9e1d-02c31b446301", "onRequestNotFilled : " + zone.getZoneId());
            // A no-fill is reported with its own log type before control passes on to the next
            // source.
            baseAdView.tryNextAd(ADS.LOGTYPE.TYPE_NOFILL.getName());
        }

        @Override
        public void onOpened(AdColonyAdView ad) {
            super.onOpened(ad);
        }

        @Override
        public void onClosed(AdColonyAdView ad) {
            super.onClosed(ad);
        }

        @Override
        public void onLeftApplication(AdColonyAdView ad) {
            super.onLeftApplication(ad);
        }

        @Override
        public void onClicked(AdColonyAdView ad) {
            super.onClicked(ad);
            AdLogger.log("e0d7c94e-d391-11e9-9e1d-02c31b446301", "banner AD clicked.");
            // Only clicks are forwarded to BaseAdView; open, close and leave-application events
            // just call the listener's defaults.
            baseAdView.onAdClicked();
        }
    };

}
