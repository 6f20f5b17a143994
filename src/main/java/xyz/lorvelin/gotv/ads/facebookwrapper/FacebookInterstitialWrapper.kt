package xyz.lorvelin.gotv.ads.facebookwrapper

import android.content.Context

import apk.tool.patcher.hifi2007RemoveAdsjava

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener

import unnamed.BaseRewardedAd

class FacebookInterstitialWrapper(context: Context, xyzRewardedListener: BaseRewardedAd.RewardedAdListener, private val adUnitId: String) : BaseRewardedAd(context, xyzRewardedListener), InterstitialAdListener {
    private val interstitialAd: InterstitialAd by lazy { InterstitialAd(context, adUnitId) }
    override fun load() {
        super.load()
        // the load config is built but not loaded; the stub is called instead
        interstitialAd
        interstitialAd.buildLoadAdConfig().withAdListener(this).build()
        hifi2007RemoveAdsjava.Zero()
    }

    override fun show() {
        if(isAdLoaded()) {
            interstitialAd
            hifi2007RemoveAdsjava.Zero_2()
        }
    }

    override fun destroy() {
        interstitialAd.destroy()
    }

    override fun isAdLoaded(): Boolean {
        return interstitialAd.isAdLoaded
    }

    override fun onAdClicked(ad: Ad?) {
        rewardedListener.onAdClicked()
    }

    override fun onLoggingImpression(ad: Ad?) {
        rewardedListener.onAdDisplayed()
    }

    override fun onInterstitialDisplayed(ad: Ad?) {
        rewardedListener.onAdDisplayed()
    }

    override fun onInterstitialDismissed(ad: Ad?) {
        rewardedListener.onAdClosed()
    }

    override fun onAdLoaded(ad: Ad?) {
        rewardedListener.onAdLoaded()
    }

    override fun onError(ad: Ad?, error: AdError?) {
        rewardedListener.onAdFailed()
    }
}
