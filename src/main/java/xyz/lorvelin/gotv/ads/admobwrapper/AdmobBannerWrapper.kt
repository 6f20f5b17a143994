/*
 * Wraps an AdMob AdView behind BannerWrapper. show makes the view the parent's only child, full
 * width and centred, then loads an ad and forwards the SDK's load, failure, impression and click
 * callbacks to the banner listener. The view is built on first access, so destroy called before
 * show creates a view only to destroy it.
 */
package xyz.lorvelin.gotv.ads.admobwrapper

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

import unnamed.ErrorLogger

import xyz.lorvelin.gotv.ads.BannerWrapper

class AdmobBannerWrapper(context: Context, listener: BannerWrapper.BannerListener2, private val adUnitId: String, adSize: BannerWrapper.BannerSize) : BannerWrapper(context, listener) {
    private val adView: AdView by lazy { AdView(context).apply {
        adUnitId = this@AdmobBannerWrapper.adUnitId
        // SMALL maps to the standard banner; any other size maps to the large banner.
        this.adSize = if (adSize == BannerWrapper.BannerSize.SMALL) AdSize.BANNER else AdSize.LARGE_BANNER
    } }

    override fun destroy() {
        adView.destroy()
    }

    override fun show(parent: RelativeLayout) {
        val layoutParam = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL)
        adView.layoutParams = layoutParam
        // Clearing the parent first leaves the ad as its only child. Calling show again on the
        // same parent also detaches the view before it is re-added.
        parent.removeAllViews()
        parent.addView(adView)
        // A failure while setting the listener or starting the load is logged and reported as
        // onBannerFailed. The caller hears of it the same way as an ad that failed to load.
        try {
            adView.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    bannerListener.onBannerLoaded()
                }

                // Only an error code arrives here, and it is not passed on.
                override fun onAdFailedToLoad(errorCode: Int) {
                    bannerListener.onBannerFailed()
                }

                override fun onAdImpression() {
                    bannerListener.onBannerShown()
                }

                override fun onAdClicked() {
                    bannerListener.onBannerClick()
                }
            }
            adView.loadAd(AdRequest.Builder().build())
        } catch (e: Exception) {
            ErrorLogger.log(e)
            bannerListener.onBannerFailed()
        }
    }
}
