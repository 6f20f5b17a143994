/*
 * Wraps Unity's load and show calls for placementId and turns their callbacks into the listener's
 * events. The loaded flag is set by a successful load and cleared as a show starts; it gates show
 * and backs isAdLoaded, so each load allows at most one show. show does nothing unless the ad is
 * loaded and context is an Activity.
 */
package unnamed

import android.app.Activity
import android.content.Context

import com.unity3d.ads.UnityAds

/**
 * A Unity rewarded ad for one placement; it is shown over the Activity it was made with.
 */
class UnityRewardedAd(context: Context, rewardedListener: BaseRewardedAd.RewardedAdListener, private val placementId: String) : BaseRewardedAd(context, rewardedListener) {
    private var loaded = false

    override fun load() {
        UnityAds.load(placementId, object : UnityAds.IUnityAdsLoadListener {
            override fun onUnityAdsAdLoaded(placementId: String) {
                loaded = true
                rewardedListener.onAdLoaded()
            }

            override fun onUnityAdsFailedToLoad(placementId: String, message: String) {
                rewardedListener.onAdFailed()
            }
        })
    }

    override fun show() {
        if (!loaded || context !is Activity) return
        loaded = false
        UnityAds.show(context, placementId, object : UnityAds.IUnityAdsShowListener {
            override fun onUnityAdsShowFailure(placementId: String, message: String) {
                // A failed show is reported as a close, not as a failure, and no completion is
                // sent.
                rewardedListener.onAdClosed()
            }

            override fun onUnityAdsShowStart(placementId: String) {
                rewardedListener.onAdDisplayed()
            }

            override fun onUnityAdsShowClick(placementId: String) {
                rewardedListener.onAdClicked()
            }

            override fun onUnityAdsShowComplete(placementId: String, completed: Boolean) {
                // An ad not watched to the end (completed false) reports only the close.
                if (completed) rewardedListener.onAdCompleted()
                rewardedListener.onAdClosed()
            }
        })
    }

    override fun isAdLoaded(): Boolean {
        return loaded
    }
}
