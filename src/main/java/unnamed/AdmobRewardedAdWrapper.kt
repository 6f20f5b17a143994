package unnamed

import android.app.Activity
import android.content.Context

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * An AdMob rewarded ad; it is shown over the Activity it was made with.
 */
class AdmobRewardedAdWrapper(context: Context, rewardedListener: BaseRewardedAd.RewardedAdListener, private val adUnitId: String) : BaseRewardedAd(context, rewardedListener) {
    private var rewardedAd: RewardedAd? = null

    override fun load() {
        try {
            // Each call builds a new RewardedAd and drops the previous one, so a load replaces
            // whatever was loaded before.
            rewardedAd = RewardedAd(context, adUnitId).apply {
                loadAd(AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
                    override fun onRewardedAdLoaded() {
                        rewardedListener.onAdLoaded()
                    }

                    override fun onRewardedAdFailedToLoad(errorCode: Int) {
                        rewardedListener.onAdFailed()
                    }
                })
            }
        } catch (e: Exception) {
            // A failure to create or start the load is reported the same way as a failed load.
            ErrorLogger.log(e)
            rewardedListener.onAdFailed()
        }
    }

    override fun show() {
        // Does nothing until load has been called at least once.
        val ad = rewardedAd ?: return
        // Without an Activity context, or before the ad has loaded, show does nothing and no
        // listener event fires.
        if (ad.isLoaded && context is Activity) {
            ad.show(context, object : RewardedAdCallback() {
                override fun onRewardedAdOpened() {
                    rewardedListener.onAdDisplayed()
                }

                // onAdCompleted fires only when the reward is earned; this class never calls
                // onAdClicked.
                override fun onUserEarnedReward(reward: RewardItem) {
                    rewardedListener.onAdCompleted()
                }

                override fun onRewardedAdClosed() {
                    rewardedListener.onAdClosed()
                }
            })
        }
    }

    override fun isAdLoaded(): Boolean {
        return rewardedAd?.isLoaded == true
    }
}
