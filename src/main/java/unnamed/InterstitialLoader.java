package unnamed;

import android.content.Context;
import android.content.Intent;

import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;
import com.prilatec.sdk.interstitial.BaseInterstitial;
import com.prilatec.sdk.interstitial.InterstitialAdopActivity;

public class InterstitialLoader
{
    public AdSettings listener = null;
    public AdInfo adResponse;
    public BaseInterstitial interstitial;
    public Context context;
    public ARPMEntry arpmEntry;


    /**
     * 인터스티셜 광고를 로드하는 함수
     * @param request 인터스티셜 광고 정보를 가진 객체
     * @param response 인터스티셜 광고 정보응답을 가진 객체
     * @param setting 광고 설정
     * @param arpmEntry ARPM에서 수신한 정보
     * @return 어댑터 키
     */
    public String loadInterstitial(BaseInterstitial request, AdInfo response, AdSettings setting, ARPMEntry arpmEntry)
    {
        this.arpmEntry = arpmEntry;
        this.listener = setting;
        this.adResponse = response;

        try
        {
            this.interstitial = request;

            context = interstitial.getContext();

            // Only an ad code containing an HTML doctype counts as a fill; null or other content
            // reports no fill.
            if (response.getAdCode() != null && response.getAdCode().contains("<!DOCTYPE html>"))
            {
                this.interstitial.currentAdapterKey = "2d4833cf-330b-11e8-bbc3-02c31b446301";
                // When paused, q is called instead of n, so the load result is delivered
                // differently.
                if(listener.isPaused()) {
                    interstitial.pauseAdapter();
                } else {
                    interstitial.markLoaded();
                }
            }
            else
            {
                ErrorLogger.log("2d4833cf-330b-11e8-bbc3-02c31b446301", "no ad");

                interstitial.loadNextAd(ADS.LOGTYPE.TYPE_NOFILL.getName());
            }
        }
        catch (Exception e)
        {
            ErrorLogger.log("2d4833cf-330b-11e8-bbc3-02c31b446301", "Exception Adop loadInterstitial : " + e.getMessage());
            interstitial.loadNextAd(ADS.LOGTYPE.TYPE_FAIL.getName());
        }
        // The same key is returned whether the load filled, missed or failed.
        return "2d4833cf-330b-11e8-bbc3-02c31b446301";
    }


    public void showInterstitial()
    {
        // Launches the activity with the stored ad code, so loadInterstitial must have filled
        // adResponse first. The context is the application's, so the screen needs a new task.
        Intent intent = new Intent(context, InterstitialAdopActivity.class);
        intent.putExtra("adopAdCode", adResponse.getAdCode());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);

        ErrorLogger.log("2d4833cf-330b-11e8-bbc3-02c31b446301", "interstitial AD loaded.");

        interstitial.notifyShown();

        interstitial.arpmParser.labelInInterstitial(arpmEntry, interstitial, "2d4833cf-330b-11e8-bbc3-02c31b446301");
    }

    /** BaseInterstitial pauses the adapter that loaded while its settings were paused; nothing here runs until shown. */
    public void pause() {
    }
}
