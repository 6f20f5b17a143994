/*
 * Each load builds a new MaxInterstitialAd on the Activity, with this wrapper as its listener, and
 * starts loading it. The callbacks are forwarded to the rewarded listener. show acts only once
 * isReady is true, and destroy releases the latest ad.
 */
package xyz.lorvelin.gotv.ads.applovin

import android.app.Activity
import android.content.Context

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd

import unnamed.BaseRewardedAd
import unnamed.ErrorLogger

/**
 * An AppLovin MAX interstitial; it is shown over the Activity it was made with.
 */
class ApplovinInterstitialWrapper(context: Context, rewardedListener: BaseRewardedAd.RewardedAdListener, private val adUnitId: String) : BaseRewardedAd(context, rewardedListener), MaxAdListener {
    /**
     * Null until the first load, so before it isAdLoaded is false and show and destroy do nothing.
     */
    private var interstitialAd: MaxInterstitialAd? = null

    override fun load() {
        try {
            // The cast needs an Activity context. Any other context throws here, and the catch
            // turns that into onAdFailed.
            interstitialAd = MaxInterstitialAd(adUnitId, context as Activity).apply {
                setListener(this@ApplovinInterstitialWrapper)
                loadAd()
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
            rewardedListener.onAdFailed()
        }
    }

    override fun show() {
        if (isAdLoaded()) {
            interstitialAd?.showAd()
        }
    }

    override fun destroy() {
        interstitialAd?.destroy()
    }

    override fun isAdLoaded(): Boolean {
        return interstitialAd?.isReady == true
    }

    override fun onAdLoaded(ad: MaxAd) {
        rewardedListener.onAdLoaded()
    }

    override fun onAdDisplayed(ad: MaxAd) {
        rewardedListener.onAdDisplayed()
    }

    /**
     * Hiding marks the end of a shown ad, so it reports onAdCompleted and then onAdClosed.
     */
    override fun onAdHidden(ad: MaxAd) {
        rewardedListener.onAdCompleted()
        rewardedListener.onAdClosed()
    }

    override fun onAdClicked(ad: MaxAd) {
        rewardedListener.onAdClicked()
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        rewardedListener.onAdFailed()
    }

    /**
     * A failure to display is reported as onAdFailed, the same as a failed load.
     */
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        rewardedListener.onAdFailed()
    }
}
