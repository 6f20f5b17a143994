package unnamed

/**
 * One native ad from one network, shown as a view inside an [AdContainer].
 */
interface NativeAdWrapper {
    /**
     * Fetches the ad from its network; the setters change its look.
     */
    fun loadAd()

    fun setNativeBackgroundColor(color: Int)

    fun setPrimaryTextColor(color: Int)

    fun setSecondTextColor(color: Int)

    fun setTextRemoveAds(text: String)
}
