package unnamed

/**
 * The view that hosts native ads one after another; a native ad tells it what became of the ad.
 */
interface AdContainer {
    fun onPause()

    fun onResume()

    fun onDestroy()

    /** The current ad failed: the container moves on to the next configured one. */
    fun showNextAd()

    fun onAdLoaded() {
    }

    fun onAdImpression() {
    }

    fun onAdClicked() {
    }
}
