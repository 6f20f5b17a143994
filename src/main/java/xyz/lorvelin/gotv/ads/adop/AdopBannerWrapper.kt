package xyz.lorvelin.gotv.ads.adop

import android.content.Context
import android.widget.RelativeLayout

import xyz.lorvelin.gotv.ads.BannerWrapper

/**
 * Banner of the bundled ADOP mediation SDK (com.prilatec). Until that SDK is in the build there is
 * nothing to load, so the slot is told at once that this network has no fill.
 */
class AdopBannerWrapper(context: Context, listener: BannerWrapper.BannerListener2, private val adUnitId: String, private val adSize: BannerWrapper.BannerSize) : BannerWrapper(context, listener) {
    override fun show(parent: RelativeLayout) {
        bannerListener.onBannerFailed()
    }
}
