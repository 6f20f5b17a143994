package unnamed

import android.content.Context

/**
 * One full-screen ad (interstitial or rewarded) from one network. Subclasses load it, show it once
 * it is loaded, and report through [rewardedListener].
 */
abstract class BaseRewardedAd(val context: Context, val rewardedListener: RewardedAdListener) {

    /** Starts loading; the result arrives as onAdLoaded or onAdFailed. */
    open fun load() {
    }

    /**
     * Check isAdLoaded first: an ad that is not loaded may ignore the call.
     */
    abstract fun show()

    /**
     * Does nothing unless a subclass overrides it.
     */
    open fun destroy() {
    }

    abstract fun isAdLoaded(): Boolean

    /** Load, display and reward events of one full-screen ad. */
    interface RewardedAdListener {
        fun onAdLoaded()

        fun onAdFailed()

        fun onAdDisplayed()

        fun onAdClicked()

        fun onAdClosed()

        /** The ad was watched to its end (for a rewarded ad: the reward was earned). */
        fun onAdCompleted()
    }
}
