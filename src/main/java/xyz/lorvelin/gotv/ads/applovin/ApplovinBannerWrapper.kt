/*
 * Wraps an AppLovin MAX banner, with the wrapper itself as the MaxAdViewAdListener. show makes the
 * view the parent's only child, full width and centred, then sets the listener and loads. Load and
 * display failures both reach onBannerFailed, while hide, expand and collapse are ignored.
 */
package xyz.lorvelin.gotv.ads.applovin

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView

import unnamed.ErrorLogger

import xyz.lorvelin.gotv.ads.BannerWrapper

class ApplovinBannerWrapper(context: Context, listener: BannerWrapper.BannerListener2, private val adUnitId: String, adSize: BannerWrapper.BannerSize) : BannerWrapper(context, listener), MaxAdViewAdListener {
    private val adView: MaxAdView by lazy {
        // SMALL gives the banner format and any other size gives MREC. The view is built on first
        // access, so destroy called before show still creates it.
        MaxAdView(adUnitId, if (adSize == BannerWrapper.BannerSize.SMALL) MaxAdFormat.BANNER else MaxAdFormat.MREC, context)
    }

    override fun destroy() {
        adView.destroy()
    }

    override fun show(parent: RelativeLayout) {
        try {
            val layoutParam = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL)
            adView.layoutParams = layoutParam
            parent.removeAllViews()
            parent.addView(adView)
            // The listener is attached before loadAd, so the outcome of this load is not missed.
            adView.setListener(this)
            adView.loadAd()
        } catch (e: Exception) {
            ErrorLogger.log(e)
            bannerListener.onBannerFailed()
        }
    }

    override fun onAdLoaded(ad: MaxAd) {
        bannerListener.onBannerLoaded()
    }

    override fun onAdDisplayed(ad: MaxAd) {
        bannerListener.onBannerShown()
    }

    override fun onAdHidden(ad: MaxAd) {
    }

    override fun onAdClicked(ad: MaxAd) {
        bannerListener.onBannerClick()
    }

    /**
     * The adUnitId parameter shadows the field, and neither is used here.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        bannerListener.onBannerFailed()
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        bannerListener.onBannerFailed()
    }

    override fun onAdExpanded(ad: MaxAd) {
    }

    override fun onAdCollapsed(ad: MaxAd) {
    }
}
