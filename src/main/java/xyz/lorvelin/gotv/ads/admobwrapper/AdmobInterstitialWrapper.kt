/*
 * Adapts an AdMob InterstitialAd to BaseRewardedAd. The ad is built with its listener on first
 * access and reports load, failure, open, click and close to the rewarded listener. load requests
 * an ad; show does nothing until one has loaded.
 */
package xyz.lorvelin.gotv.ads.admobwrapper

import android.content.Context

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

import unnamed.BaseRewardedAd
import unnamed.ErrorLogger

class AdmobInterstitialWrapper(context: Context, rewardedListener: BaseRewardedAd.RewardedAdListener, private val adUnitId: String) : BaseRewardedAd(context, rewardedListener) {
    private val interstitialAd: InterstitialAd by lazy { InterstitialAd(context).apply {
        adUnitId = this@AdmobInterstitialWrapper.adUnitId
        adListener = object : AdListener() {
            override fun onAdLoaded() {
                rewardedListener.onAdLoaded()
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                rewardedListener.onAdFailed()
            }

            override fun onAdOpened() {
                rewardedListener.onAdDisplayed()
            }

            override fun onAdClicked() {
                rewardedListener.onAdClicked()
            }

            // Closing the ad counts as completing it, so the listener hears onAdCompleted and then
            // onAdClosed, in that order.
            override fun onAdClosed() {
                rewardedListener.onAdCompleted()
                rewardedListener.onAdClosed()
            }
        }
    } }

    override fun load() {
        try {
            interstitialAd.loadAd(AdRequest.Builder().build())
        } catch (e: Exception) {
            // An exception thrown by the request is logged and reported as a failed load.
            ErrorLogger.log(e)
            rewardedListener.onAdFailed()
        }
    }

    override fun show() {
        // Calling show before the ad has loaded does nothing and triggers no callback.
        if (isAdLoaded()) {
            interstitialAd.show()
        }
    }

    override fun isAdLoaded(): Boolean {
        return interstitialAd.isLoaded
    }
}
