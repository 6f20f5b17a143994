/*
 * Adapts a Facebook rewarded video to the app's rewarded-ad interface. Load, show, destroy and the
 * loaded check go to the video. Each Facebook callback is forwarded to the matching
 * RewardedAdListener event, and an impression counts as displayed.
 */
package unnamed

import android.content.Context

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.RewardedVideoAdListener

import xyz.lorvelin.gotv.ads.facebookwrapper.RewardedVideoAdProvider

/**
 * A Facebook rewarded video for one placement; the video itself is made by [RewardedVideoAdProvider].
 */
class FacebookRewardedWrapper(context: Context, rewardedListener: BaseRewardedAd.RewardedAdListener, val placementId: String) : BaseRewardedAd(context, rewardedListener), RewardedVideoAdListener {
    /**
     * The video is created lazily, when any method first touches it.
     */
    private val rewardedVideoAd: RewardedVideoAd by lazy(RewardedVideoAdProvider(this, context))

    override fun load() {
        try {
            rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withAdListener(this).build())
        } catch (e: Exception) {
            ErrorLogger.log(e)
            // A load that throws is reported as a failed ad, the same as an onError callback.
            rewardedListener.onAdFailed()
        }
    }

    override fun show() {
        // Showing before the ad has loaded does nothing and sends no callback.
        if (isAdLoaded()) {
            rewardedVideoAd.show()
        }
    }

    override fun destroy() {
        rewardedVideoAd.destroy()
    }

    override fun isAdLoaded(): Boolean {
        return rewardedVideoAd.isAdLoaded
    }

    override fun onAdLoaded(ad: Ad?) {
        rewardedListener.onAdLoaded()
    }

    override fun onError(ad: Ad?, error: AdError?) {
        rewardedListener.onAdFailed()
    }

    override fun onAdClicked(ad: Ad?) {
        rewardedListener.onAdClicked()
    }

    override fun onLoggingImpression(ad: Ad?) {
        rewardedListener.onAdDisplayed()
    }

    override fun onRewardedVideoCompleted() {
        rewardedListener.onAdCompleted()
    }

    override fun onRewardedVideoClosed() {
        rewardedListener.onAdClosed()
    }
}
