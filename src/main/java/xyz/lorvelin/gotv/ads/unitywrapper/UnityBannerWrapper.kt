/*
 * Wraps a Unity Ads banner behind the app's BannerWrapper interface. The BannerView is built
 * lazily on first access from show or destroy, with this object registered as its listener. show
 * puts the view into the parent layout and starts loading it, and Unity's click and load-failure
 * callbacks are passed on to bannerListener. The loaded and left-application callbacks do nothing.
 */
package xyz.lorvelin.gotv.ads.unitywrapper

import android.app.Activity
import android.content.Context
import android.widget.RelativeLayout
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import unnamed.ErrorLogger
import xyz.lorvelin.gotv.ads.BannerWrapper

/**
 * Implementation of [BannerWrapper] methods
 *
 * @param context The calling context
 * @param listener The [BannerWrapper.BannerListener2]
 * @param adId The ad unit id
 */

class UnityBannerWrapper(
    context: Context,
    listener: BannerWrapper.BannerListener2,
    adId: String
) : BannerWrapper(context, listener), BannerView.IListener {

    /**
     * [BannerView] lazy initialization
     */
    val bannerView: BannerView by lazy {
        // Throws ClassCastException on first access if the context is not an Activity.
        val activity = context as Activity
        // Asks for a fixed 320x50 banner size.
        val view = BannerView(activity, adId, UnityBannerSize(320, 50))
        view.setListener(this)
        view
    }

    /**
     * Destroy the banner
     */
    override fun destroy() {
        bannerView.destroy()
        super.destroy()
    }

    /**
     * Show method implementation
     */
    override fun show(parent: RelativeLayout) {
        val adParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        bannerView.layoutParams = adParams
        // Clears the parent first, so that it holds only this banner and calling show again
        // re-adds the same view.
        parent.removeAllViews()
        parent.addView(bannerView)

        // Exceptions thrown by load are logged, not rethrown; asynchronous failures come through
        // onBannerFailedToLoad.
        try {
            bannerView.load()
        } catch (e: java.lang.Exception) {
            ErrorLogger.log(e)
        }
    }

    /**
     * [BannerView.IListener.onBannerClick] implementation
     */
    override fun onBannerClick(view: BannerView) {
        bannerListener.onBannerClick()
    }

    /**
     * [BannerView.IListener.onBannerFailedToLoad] implementation
     */
    override fun onBannerFailedToLoad(view: BannerView, errorInfo: BannerErrorInfo) {
        bannerListener.onBannerFailed()
    }

    /**
     * [BannerView.IListener.onBannerLeftApplication] implementation
     */
    override fun onBannerLeftApplication(view: BannerView) {

    }

    /**
     * [BannerView.IListener.onBannerLoaded] implementation
     */
    override fun onBannerLoaded(view: BannerView) {

    }
}
