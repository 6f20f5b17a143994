package xyz.lorvelin.gotv.ads.facebookwrapper

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout

import apk.tool.patcher.hifi2007RemoveAdsjava

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView

import unnamed.ErrorLogger

import xyz.lorvelin.gotv.ads.BannerWrapper

class FacebookBannerWrapper(context: Context, private val listener: BannerWrapper.BannerListener2, private val adUnitId: String, adSize: BannerWrapper.BannerSize) : BannerWrapper(context, listener), AdListener {
    private val adView: AdView by lazy {
        AdView(context, adUnitId, AdSize.BANNER_HEIGHT_50)
    }
    override fun destroy() {
        adView.destroy()
        super.destroy()
    }

    override fun show(parent: RelativeLayout) {
        val layoutParam = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL)
        adView.layoutParams = layoutParam
        parent.removeAllViews()
        parent.addView(adView)
        try {
            // the load config is built but not loaded; the stub is called instead
            adView
            adView.buildLoadAdConfig().withAdListener(this).build()
            hifi2007RemoveAdsjava.Zero()
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }

    }

    override fun onAdClicked(ad: Ad?) {
        listener.onBannerClick()
    }

    override fun onLoggingImpression(ad: Ad?) {
        listener.onBannerShown()
    }

    override fun onAdLoaded(ad: Ad?) {
        listener.onBannerLoaded()
    }

    override fun onError(ad: Ad?, error: AdError?) {
        listener.onBannerFailed()
    }
}
