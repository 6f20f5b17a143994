/*
 * Adapts the ADOP interstitial to BaseRewardedAd. load, show and isAdLoaded pass straight to the
 * SDK object, with no readiness check in show. Its listener forwards load, failure, show and
 * close; there is no click callback.
 */
package xyz.lorvelin.gotv.ads.adop

import android.app.Activity
import android.content.Context

import com.prilatec.sdk.interstitial.BaseInterstitial
import com.prilatec.sdk.interstitial.InterstitialListener

import unnamed.BaseRewardedAd

/**
 * Interstitial of the bundled ADOP mediation SDK (com.prilatec): the id is the ADOP zone, whose
 * waterfall the SDK loads network by network.
 */
class AdopInterstitialWrapper(context: Context, rewardedListener: BaseRewardedAd.RewardedAdListener, private val adUnitId: String) : BaseRewardedAd(context, rewardedListener) {
    /**
     * Lazy, so the SDK object is built only when load, show or isAdLoaded first runs. An Activity
     * context is passed as an Activity; any other context uses the Context constructor.
     */
    private val interstitial: BaseInterstitial by lazy {
        ((context as? Activity)?.let { BaseInterstitial(it) } ?: BaseInterstitial(context)).apply {
            setAdInfo(adUnitId)
            setInterstitialListener(object : InterstitialListener {
                override fun onLoadAd() {
                    rewardedListener.onAdLoaded()
                }

                override fun onLoadFail() {
                    rewardedListener.onAdFailed()
                }

                override fun onShowAd() {
                    rewardedListener.onAdDisplayed()
                }

                // Close is reported as onAdClosed alone, with no onAdCompleted before it.
                override fun onCloseAd() {
                    rewardedListener.onAdClosed()
                }
            })
        }
    }

    override fun load() {
        interstitial.load()
    }

    override fun show() {
        interstitial.show()
    }

    override fun isAdLoaded(): Boolean {
        return interstitial.isLoaded
    }
}
