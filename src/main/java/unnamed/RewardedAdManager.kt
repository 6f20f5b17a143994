package unnamed

import android.content.Context
import org.json.JSONArray
import org.json.JSONException

/**
 * A full-screen ad slot built from a JSON config ([{network, id}, ...]): it loads the networks in
 * order, moving on to the next one whenever one fails, and reports to its listener. With
 * [rewarded] the networks' rewarded ads are used, else their interstitials.
 */
class RewardedAdManager @JvmOverloads constructor(
    private val context: Context,
    private val rewarded: Boolean = false
) : BaseRewardedAd.RewardedAdListener {
    private val ads = ArrayList<BaseRewardedAd>()
    private var currentIndex = 0
    private var listener: BaseRewardedAd.RewardedAdListener? = null

    fun setAdConfig(config: String) {
        // Cleared first, so a config that fails to parse keeps only the entries before the bad
        // one, none of the old.
        ads.clear()
        currentIndex = 0
        try {
            val array = JSONArray(config)
            for (i in 0 until array.length()) {
                val item = array.getJSONObject(i)
                val network = item.getString("network")
                val id = item.getString("id")
                ads.add(
                    if (rewarded) NativeAdFactory.createRewardedAd(context, network, id, this)
                    else NativeAdFactory.createInterstitialAd(context, network, id, this)
                )
            }
        } catch (e: JSONException) {
            ErrorLogger.log(e)
        }
    }

    fun setListener(listener: BaseRewardedAd.RewardedAdListener) {
        this.listener = listener
    }

    /** Loads from the first network; with none configured, the load fails at once. */
    fun load() {
        currentIndex = 0
        if (ads.isEmpty()) listener?.onAdFailed() else ads[0].load()
    }

    /**
     * False with no ads, because getOrNull gives null past the end.
     */
    fun isLoaded(): Boolean = ads.getOrNull(currentIndex)?.isAdLoaded() == true

    fun show() {
        // Shows the network the failover stopped on, not necessarily the first.
        if (isLoaded()) ads[currentIndex].show()
    }

    override fun onAdLoaded() {
        listener?.onAdLoaded()
    }

    override fun onAdFailed() {
        // Fails over down the list: with networks 0, 1 and 2, each is tried in turn, and only the
        // last one's failure reaches the listener.
        if (currentIndex < ads.size - 1) {
            currentIndex++
            ads[currentIndex].load()
        } else {
            listener?.onAdFailed()
        }
    }

    override fun onAdDisplayed() {
        listener?.onAdDisplayed()
    }

    override fun onAdClicked() {
        listener?.onAdClicked()
    }

    override fun onAdClosed() {
        listener?.onAdClosed()
    }

    override fun onAdCompleted() {
        listener?.onAdCompleted()
    }
}
