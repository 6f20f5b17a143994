package xyz.lorvelin.gotv.ads.appnextwrapper

import android.content.Context

import apk.tool.patcher.hifi2007RemoveAdsjava

import com.appnext.ads.interstitial.Interstitial

import unnamed.BaseRewardedAd

class AppnextInterstitialWrapper(context: Context, rewardedListener: BaseRewardedAd.RewardedAdListener, private val adUnitId: String) : BaseRewardedAd(context, rewardedListener) {
    private val interstitial: Interstitial by lazy { Interstitial(context, adUnitId).apply {
        setOnAdLoadedCallback { _, _ ->
            rewardedListener.onAdLoaded()
        }
        setOnAdErrorCallback {
            rewardedListener.onAdFailed()
        }
        setOnAdClickedCallback {
            rewardedListener.onAdClicked()
        }
        setOnAdClosedCallback {
            rewardedListener.onAdClosed()
        }
        setOnAdOpenedCallback {
            rewardedListener.onAdDisplayed()
        }
    } }
    override fun load() {
        // creates the interstitial without requesting an ad
        interstitial
        hifi2007RemoveAdsjava.Zero()
    }

    override fun show() {
        interstitial
        hifi2007RemoveAdsjava.Zero()
    }

    override fun destroy() {
        interstitial.destroy()
    }

    override fun isAdLoaded(): Boolean {
        return interstitial.isAdLoaded
    }
}
