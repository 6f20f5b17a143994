package xyz.lorvelin.gotv.ads.adop

import android.content.Context

import unnamed.BaseRewardedAd

/**
 * Interstitial of the bundled ADOP mediation SDK (com.prilatec). Until that SDK is in the build
 * there is nothing to load, so a load ends at once in onAdFailed.
 */
class AdopInterstitialWrapper(context: Context, rewardedListener: BaseRewardedAd.RewardedAdListener, private val adUnitId: String) : BaseRewardedAd(context, rewardedListener) {
    override fun load() {
        rewardedListener.onAdFailed()
    }

    override fun show() {
    }

    override fun isAdLoaded(): Boolean {
        return false
    }
}
