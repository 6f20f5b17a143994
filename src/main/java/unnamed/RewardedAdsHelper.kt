package unnamed

import android.content.Context

/**
 * The rewarded ad that stands before an action (opening a title or a category, changing tab). An
 * ad is shown only when one is loaded and at least the given number of seconds have passed since
 * the last ad was closed; otherwise the action goes on at once.
 */
class RewardedAdsHelper private constructor(private val context: Context, config: String) : BaseRewardedAd.RewardedAdListener {
    /**
     * true asks for the networks' rewarded ads, not their interstitials.
     */
    private val manager = RewardedAdManager(context, true).apply {
        setAdConfig(config)
        setListener(this@RewardedAdsHelper)
    }
    private var callback: RewardedAdCallback? = null

    val isLoaded: Boolean
        get() = manager.isLoaded()

    fun start() {
        manager.load()
    }

    fun show(timeLimitSeconds: Int, callback: RewardedAdCallback) {
        // Example: with a limit of 60 and the last close 45 seconds ago, no ad is shown and the
        // action goes on at once.
        if (!isLoaded || AdCloseTracker.secondsSinceLastAd(context) < timeLimitSeconds) {
            callback.onAdCompleted()
            return
        }
        // Kept only while this ad runs; onAdCompleted clears it, so it is called once.
        this.callback = callback
        manager.show()
    }

    /**
     * Load results need no action here, because show checks isLoaded when asked.
     */
    override fun onAdLoaded() {
    }

    override fun onAdFailed() {
    }

    override fun onAdDisplayed() {
    }

    override fun onAdClicked() {
    }

    override fun onAdCompleted() {
        callback?.onAdCompleted()
        callback = null
    }

    /** A shown ad is spent: the next one is loaded. */
    override fun onAdClosed() {
        AdCloseTracker.recordAdClosed(context)
        callback = null
        manager.load()
    }

    companion object {
        private var instance: RewardedAdsHelper? = null

        /** Makes the helper for the given ad config; [get] returns it from then on. */
        @JvmStatic
        fun create(context: Context, config: String): RewardedAdsHelper {
            return RewardedAdsHelper(context, config).also { instance = it }
        }

        /** The helper made by [create]; before that, one with no ads, which lets every action through. */
        @JvmStatic
        fun get(context: Context): RewardedAdsHelper {
            return instance ?: create(context, "[]")
        }
    }
}
