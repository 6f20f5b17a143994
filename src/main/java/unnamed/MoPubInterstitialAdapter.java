package unnamed;

import android.content.Context;

import apk.tool.patcher.hifi2007RemoveAdsjava;

import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;
import com.prilatec.sdk.interstitial.BaseInterstitial;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class MoPubInterstitialAdapter {

    public AdInfo adConfig = null;
    public AdSettings adCallback = null;
    public BaseInterstitial interstitial;
    public Context context;
    public MoPubInterstitial mopubInterstitial;
    public ARPMEntry entry;

    public void show() {
        hifi2007RemoveAdsjava.Zero_2();
        interstitial.notifyShown();
        String adInfoId = "3419a3a1-4bc1-11ea-a87c-02c31b446301";
        interstitial.arpmParser.labelInInterstitial(entry, interstitial, adInfoId);
    }

    public String load(final BaseInterstitial baseInterstitial, AdInfo adInfo, AdSettings adSettings, ARPMEntry arpmEntry) {
        String adInfoId = "3419a3a1-4bc1-11ea-a87c-02c31b446301";

        try{
            interstitial = baseInterstitial;
            adCallback = adSettings;
            adConfig = adInfo;
            entry = arpmEntry;
            context = baseInterstitial.getContext();

            if (!MoPub.isSdkInitialized()) {
                ErrorLogger.log(adInfoId, "SDK Init Start");

                SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(adInfo.getAdUnitId()).withLogLevel(MoPubLog.LogLevel.NONE).build();
                MoPub.initializeSdk(baseInterstitial.getContext(), sdkConfiguration, new SdkInitializationListener() {
                    @Override
                    public void onInitializationFinished() {
                        ErrorLogger.log("3419a3a1-4bc1-11ea-a87c-02c31b446301", "SDK Init Finish");
                        loadAfterInit(MoPubInterstitialAdapter.this);
                    }

                });
            } else {
                loadMoPubAd();
            }
        }catch (Exception e){
            ErrorLogger.log(adInfoId, "Exception loadInterstitial : " + e.getMessage());
            baseInterstitial.loadNextAd(ADS.LOGTYPE.TYPE_FAIL.getName());
        }

        return adInfoId;
    }

    public final void loadMoPubAd(){
        AdTypeChecker.check(context);
        mopubInterstitial = new MoPubInterstitial(interstitial.getCurrentActivity(), adConfig.getAdUnitId());

        mopubInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                String adInfoId = "3419a3a1-4bc1-11ea-a87c-02c31b446301";

                ErrorLogger.log(adInfoId, "onInterstitialFailed : " + errorCode.toString());

                if(errorCode == MoPubErrorCode.NO_FILL){
                    getInterstitial(MoPubInterstitialAdapter.this).loadNextAd(ADS.LOGTYPE.TYPE_NOFILL.getName());
                }else{
                    getInterstitial(MoPubInterstitialAdapter.this).loadNextAd(ADS.LOGTYPE.TYPE_FAIL.getName());
                }
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {

            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                getInterstitial(MoPubInterstitialAdapter.this).notifyClosed();
            }
        });

        hifi2007RemoveAdsjava.Zero();
    }

    public static void loadAfterInit(MoPubInterstitialAdapter interstitial){
        interstitial.loadMoPubAd();
    }

    public static BaseInterstitial getInterstitial(MoPubInterstitialAdapter interstitial){
        return interstitial.interstitial;
    }

    public static AdSettings getCallback(MoPubInterstitialAdapter interstitial){
        return interstitial.adCallback;
    }

    /** BaseInterstitial pauses the adapter that loaded while its settings were paused; nothing here runs until shown. */
    public void pause() {
    }
}
