/*
 * Hosts one native ad at a time inside a FrameLayout, building the list of ad wrappers lazily from
 * the JSON array in AppConfig, where each object gives a "network" and an "id". The index starts
 * at the first wrapper, and showNextAd moves forward until the last, loading each wrapper in turn.
 * loadCurrentAd applies the stored colors and text, swaps the wrapper in as the only child and
 * starts its load.
 */
package xyz.lorvelin.gotv.ads

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import org.json.JSONArray
import unnamed.AdContainer
import unnamed.AppConfig
import unnamed.NativeAdFactory
import unnamed.NativeAdWrapper

class XyzNativeAds(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), AdContainer {

    private var curIndexWrapper = 0

    /**
     * Built on first access, so the config is read at that point; each wrapper receives this
     * container as its AdContainer.
     */
    private val nativeWrappers : ArrayList<NativeAdWrapper> by lazy {
        ArrayList<NativeAdWrapper>().apply {
            val config = AppConfig.instance
            val nativeAdsJson = JSONArray(config.getNativeAds())
            for (i in 0 until nativeAdsJson.length()) {
                val adObject = nativeAdsJson.getJSONObject(i)
                val factory =
                        NativeAdFactory.createNativeAdWrapper(
                                context,
                                adObject.getString("network"),
                                adObject.getString("id"),
                                this@XyzNativeAds
                        )
                add(factory)
            }
        }
    }

    private var nativeBackgroundColor : Int = Color.parseColor("#30000000")
    private var textPrimaryColor : Int = Color.WHITE
    private var textSecondaryColor : Int = Color.WHITE
    private var textRemoveAds : String = ""

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun onDestroy() {
    }

    override fun showNextAd() {
        // Stops at the last wrapper; further calls do nothing.
        if (curIndexWrapper < nativeWrappers.size - 1) {
            curIndexWrapper += 1
            loadCurrentAd()
        }
    }

    fun loadCurrentAd() {
        val nativeAd = nativeWrappers[curIndexWrapper]
        nativeAd.setNativeBackgroundColor(nativeBackgroundColor)
        nativeAd.setTextRemoveAds(textRemoveAds)
        nativeAd.setPrimaryTextColor(textPrimaryColor)
        nativeAd.setSecondTextColor(textSecondaryColor)
        //refresh ui
        removeAllViews()
        // Each wrapper must also be a View, or this cast throws.
        addView(nativeAd as View)
        nativeAd.loadAd()
    }

    /**
     * The setters only store values; they reach a wrapper on the next loadCurrentAd.
     */
    fun setNativeAdsBackgroundColor(color : Int) {
        nativeBackgroundColor = color
    }

    fun setTextPrimaryColor(color : Int) {
        textPrimaryColor = color
    }

    fun setTextRemoveAds(text : String) {
        textRemoveAds = text
    }

    fun setTextSecondaryColor(color : Int) {
        textSecondaryColor = color
    }
}
