/*
 * Adapts InhouseBanner to the BannerWrapper contract. show() makes the lazily created banner the
 * only child of the given parent, full width and centred horizontally, then starts loading, and
 * destroy() cancels that load. The constructor's listener is passed to the banner, so its loaded,
 * failed and shown callbacks go straight to the caller.
 */
package xyz.lorvelin.gotv.ads.inhouse

import android.content.Context
import android.widget.RelativeLayout

import unnamed.ErrorLogger

import xyz.lorvelin.gotv.ads.BannerWrapper

class InhouseBannerWrapper(
        context: Context,
        listener: BannerWrapper.BannerListener2,
        adUnitId: String,
        adSize: BannerWrapper.BannerSize
) : BannerWrapper(context, listener) {

    /**
     * The inner banner is created on first use, which is show() or destroy(), and it always gets
     * this wrapper's listener.
     */
    val inhouseBanner: InhouseBanner by lazy {
        InhouseBanner(context).apply {
            setListener(listener)
        }
    }

    override fun show(parent: RelativeLayout) {
        val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        // These params replace the fixed 320dp width the banner sets in its own init.
        inhouseBanner.layoutParams = params
        parent.removeAllViews()
        parent.addView(inhouseBanner)
        try {
            // Exceptions thrown while subscribing are logged, so show() does not throw to its
            // caller.
            inhouseBanner.load()
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    override fun destroy() {
        inhouseBanner.dispose()
    }
}
