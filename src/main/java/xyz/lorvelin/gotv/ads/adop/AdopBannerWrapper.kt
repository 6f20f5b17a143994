/*
 * Each call to show builds a new BaseAdView, using the Activity constructor when the context is an
 * Activity. The view is placed alone in the parent, forwards load, failure and click, and starts
 * refreshing. No shown event is forwarded, and destroy only cancels the refresh timer of the
 * latest view.
 */
package xyz.lorvelin.gotv.ads.adop

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.prilatec.sdk.adview.BaseAdView

import unnamed.AdViewListener

import xyz.lorvelin.gotv.ads.BannerWrapper

/**
 * Banner of the bundled ADOP mediation SDK (com.prilatec): the id is the ADOP zone, whose waterfall
 * the SDK asks its ad server for (the server decides the size).
 */
class AdopBannerWrapper(context: Context, listener: BannerWrapper.BannerListener2, private val adUnitId: String, private val adSize: BannerWrapper.BannerSize) : BannerWrapper(context, listener) {
    /**
     * Holds the view from the latest show. It is null until then, so destroy called before show
     * does nothing.
     */
    var adView: BaseAdView? = null

    override fun destroy() {
        adView?.refreshTimer?.cancel()
    }

    override fun show(parent: RelativeLayout) {
        // A context that is not an Activity falls back to the Context constructor.
        val view = (context as? Activity)?.let { BaseAdView(it) } ?: BaseAdView(context)
        adView = view
        view.setAdInfo(adUnitId)
        // The listener is set before startRefresh, so the result of the first load reaches the
        // banner listener.
        view.setAdViewListener(object : AdViewListener {
            override fun onLoadAd() {
                bannerListener.onBannerLoaded()
            }

            override fun onFailedAd() {
                bannerListener.onBannerFailed()
            }

            override fun onClickAd() {
                bannerListener.onBannerClick()
            }
        })
        val layoutParam = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL)
        view.layoutParams = layoutParam
        parent.removeAllViews()
        parent.addView(view)
        view.startRefresh()
    }
}
