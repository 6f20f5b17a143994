/*
 * Configures a rewarded ad on top of BaseAdLayout. Each constructor creates a fresh AdSettings,
 * clears the listener and calls init. init collects device info, initializes the settings and
 * starts an AdFetcher.FetchTask with this layout. The host then passes in the activity, user id,
 * mute and child-directed flags, the reward listener and the ad code. These are kept in public
 * fields and in settings.
 */
package com.prilatec.sdk.reward;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.prilatec.sdk.BaseAdLayout;
import com.prilatec.sdk.defined.ADS;

import unnamed.AdFetcher;
import unnamed.AdInfo;
import unnamed.AdSettings;
import unnamed.DeviceInfoCollector;
import unnamed.ErrorLogger;
import unnamed.RewardListener;

public class BaseReward extends BaseAdLayout {

    public AdSettings settings;
    public RewardListener rewardListener;
    public AdInfo adInfo;

    public Activity currentActivity;

    public DeviceInfoCollector adController;

    @Deprecated
    public BaseReward(Context context){
        super(context);

        this.settings = new AdSettings();
        this.rewardListener = null;
        ADS.LOADSTATUS.IDLE.getName();

        this.init();
    }

    @Deprecated
    public BaseReward(Context context, AttributeSet attrs)
    {
        super(context,attrs);

        this.settings = new AdSettings();
        this.rewardListener = null;
        ADS.LOADSTATUS.IDLE.getName();

        this.init();
    }

    @Deprecated
    public BaseReward(Context context, AttributeSet attrs, int defStyle)
    {
        super(context,attrs,defStyle);

        this.settings = new AdSettings();
        this.rewardListener = null;
        ADS.LOADSTATUS.IDLE.getName();

        this.init();
    }

    /**
     * settings.initialize runs before the fetch task starts. If it or device collection throws,
     * the message is logged and no fetch is started.
     */
    public void init() {
        try{
            java.lang.Class asynctask = Class.forName("android.os.AsyncTask");

            this.adController = new DeviceInfoCollector(this.getContext());
            adController.collectDeviceInfo();
            settings.initialize();
            AdFetcher.FetchTask fetchTask = new AdFetcher.FetchTask(this);
            fetchTask.execute();

        } catch (Exception e) {
            ErrorLogger.log("","initUI error : "+e.getMessage());
        }
    }

    public void setActivity(Activity activity)
    {
        this.currentActivity = activity;
    }

    public Activity getCurrentActivity()
    {
        return currentActivity;
    }
    public void setUserId(String userId){
        this.settings.setUserId(userId);
    }
    public void setMute(boolean isMute) { this.settings.setMute(isMute); }
    public void setChildDirected(boolean isChildDirected) {this.settings.setChildDirected(isChildDirected);}

    public void setRewardListener(RewardListener rewardListener)
    {
        this.rewardListener = rewardListener;
    }

    public RewardListener getRewardListener()
    {
        return this.rewardListener;
    }
    /**
     * Returns null while no ad code has been set through setAdInfo.
     */
    private String getZoneId()
    {
        if(this.adInfo != null)
        {
            return this.adInfo.getZoneId();
        }
        else
        {
            return null;
        }
    }

    /**
     * Builds the AdInfo but does not call prepare on it, unlike the native ad's setAdInfo.
     */
    public void setAdInfo(String adCode)
    {
        this.adInfo = new AdInfo(adCode);
    }
}
