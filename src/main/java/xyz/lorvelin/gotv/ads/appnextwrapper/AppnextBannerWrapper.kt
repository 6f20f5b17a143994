package xyz.lorvelin.gotv.ads.appnextwrapper

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout

import apk.tool.patcher.hifi2007RemoveAdsjava

import com.appnext.banners.BannerAdRequest
import com.appnext.banners.BannerListener
import com.appnext.banners.BannerView
import com.appnext.core.AppnextAdCreativeType
import com.appnext.core.AppnextError

import unnamed.ErrorLogger

import xyz.lorvelin.gotv.ads.BannerWrapper

class AppnextBannerWrapper(context: Context, listener: BannerWrapper.BannerListener2, private val adUnitId: String, adSize: BannerWrapper.BannerSize) : BannerWrapper(context, listener) {
    private val bannerView: BannerView by lazy { BannerView(context).apply {
        setPlacementId(adUnitId)
        setBannerSize(if (adSize == BannerWrapper.BannerSize.SMALL) com.appnext.banners.BannerSize.BANNER else com.appnext.banners.BannerSize.LARGE_BANNER)
    } }
    override fun destroy() {
        bannerView.destroy()
    }

    override fun show(parent: RelativeLayout) {
        val layoutParam = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL)
        bannerView.layoutParams = layoutParam
        parent.removeAllViews()
        parent.addView(bannerView)
        try {
            bannerView.setBannerListener(object : BannerListener() {
                override fun adImpression() {
                    bannerListener.onBannerShown()
                }

                override fun onAdClicked() {
                    bannerListener.onBannerClick()
                }

                override fun onAdLoaded(s: String?, type: AppnextAdCreativeType?) {
                    bannerListener.onBannerLoaded()
                }

                override fun onError(error: AppnextError?) {
                    bannerListener.onBannerFailed()
                }
            })
            // the request is created but not loaded; the stub is called instead
            bannerView
            BannerAdRequest()
            hifi2007RemoveAdsjava.Zero()
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }
}
