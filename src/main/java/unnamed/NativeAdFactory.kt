/*
 * Turns a lowercase network name into a new ad wrapper for interstitial, banner, native or
 * rewarded ads. The companion object's @JvmStatic functions let Java callers use
 * NativeAdFactory.createBannerWrapper(...) without an instance. No state is shared between calls.
 * Each function compares the network string against AdNetwork constant names in lowercase and
 * hands back the wrapper, typed as a common base, with the context, listener and unit id passed
 * through; an unmatched name falls to the else branch.
 */
package unnamed

import android.content.Context
import xyz.lorvelin.gotv.ads.AdNetwork
import xyz.lorvelin.gotv.ads.BannerWrapper
import xyz.lorvelin.gotv.ads.admobwrapper.AdmobBannerWrapper
import xyz.lorvelin.gotv.ads.admobwrapper.AdmobInterstitialWrapper
import xyz.lorvelin.gotv.ads.adop.AdopBannerWrapper
import xyz.lorvelin.gotv.ads.adop.AdopInterstitialWrapper
import xyz.lorvelin.gotv.ads.applovin.ApplovinBannerWrapper
import xyz.lorvelin.gotv.ads.applovin.ApplovinInterstitialWrapper
import xyz.lorvelin.gotv.ads.appnextwrapper.AppnextBannerWrapper
import xyz.lorvelin.gotv.ads.appnextwrapper.AppnextInterstitialWrapper
import xyz.lorvelin.gotv.ads.facebookwrapper.FacebookBannerWrapper
import xyz.lorvelin.gotv.ads.facebookwrapper.FacebookInterstitialWrapper
import xyz.lorvelin.gotv.ads.facebookwrapper.FacebookNativeAdsWrapper
import xyz.lorvelin.gotv.ads.inhouse.InhouseBannerWrapper
import xyz.lorvelin.gotv.ads.unitywrapper.UnityBannerWrapper

class NativeAdFactory {
    companion object {
        /**
         * Every branch returns a BaseRewardedAd and receives the same RewardedAdListener. For
         * ADMOB and UNITY this builds AdmobRewardedAdWrapper and UnityRewardedAd, while APPLOVIN
         * and FACEBOOK build interstitial wrappers.
         */
        @JvmStatic
        fun createInterstitialAd(
            context: Context,
            network: String,
            id: String,
            xyzRewardedListener: BaseRewardedAd.RewardedAdListener,
        ): BaseRewardedAd {
            // Matching is exact and case-sensitive against the lowercased enum name, so "admob"
            // selects the first branch but "AdMob" or "ADMOB" does not and ends up in else.
            // Kotlin's lowercase() ignores the device locale, so the keys are the same in every
            // locale.
            return when (network) {
                AdNetwork.ADMOB.name.lowercase() -> AdmobRewardedAdWrapper(
                    context,
                    xyzRewardedListener,
                    id
                )

                AdNetwork.UNITY.name.lowercase() -> UnityRewardedAd(
                    context,
                    xyzRewardedListener,
                    id
                )

                AdNetwork.APPLOVIN.name.lowercase() -> ApplovinInterstitialWrapper(
                    context,
                    xyzRewardedListener,
                    id
                )

                AdNetwork.FACEBOOK.name.lowercase() -> FacebookInterstitialWrapper(
                    context,
                    xyzRewardedListener,
                    id
                )

                else -> {
                    // An empty, unknown or differently cased network name gets an Applovin
                    // interstitial.
                    ApplovinInterstitialWrapper(context, xyzRewardedListener, id)
                }
            }
        }

        /**
         * The adSize is forwarded to every banner wrapper except Unity's. APPNEXT, INHOUSE and
         * ADOP are accepted here, and the Appnext and Adop cases have interstitial counterparts
         * only in createRewardedAd.
         */
        @JvmStatic
        fun createBannerWrapper(
            context: Context,
            network: String,
            id: String,
            bannerListener: BannerWrapper.BannerListener2,
            adSize: BannerWrapper.BannerSize,
        ): BannerWrapper {
            return when (network) {
                AdNetwork.ADMOB.name.lowercase() -> AdmobBannerWrapper(
                    context,
                    bannerListener,
                    id,
                    adSize
                )

                // UnityBannerWrapper takes no size, so a caller's BannerSize has no effect for
                // this network.
                AdNetwork.UNITY.name.lowercase() -> UnityBannerWrapper(context, bannerListener, id)
                AdNetwork.FACEBOOK.name.lowercase() -> FacebookBannerWrapper(
                    context,
                    bannerListener,
                    id,
                    adSize
                )

                AdNetwork.APPLOVIN.name.lowercase() -> ApplovinBannerWrapper(
                    context,
                    bannerListener,
                    id,
                    adSize
                )

                AdNetwork.APPNEXT.name.lowercase() -> AppnextBannerWrapper(
                    context,
                    bannerListener,
                    id,
                    adSize
                )

                AdNetwork.INHOUSE.name.lowercase() -> InhouseBannerWrapper(
                    context,
                    bannerListener,
                    id,
                    adSize
                )

                AdNetwork.ADOP.name.lowercase() -> AdopBannerWrapper(
                    context,
                    bannerListener,
                    id,
                    adSize
                )

                else -> {
                    // Unmatched names, including the empty string, get an Applovin banner built
                    // with the requested size.
                    ApplovinBannerWrapper(context, bannerListener, id, adSize)
                }
            }
        }

        // Every network falls back to Facebook native ads.
        @JvmStatic
        fun createNativeAdWrapper(
            context: Context,
            network: String,
            id: String,
            nativeAdsListener: AdContainer,
        ): NativeAdWrapper {
            // Both branches build the same FacebookNativeAdsWrapper, so the network value never
            // changes the result. Note the argument order here is id before the listener, unlike
            // the other factories.
            return when (network) {
                AdNetwork.FACEBOOK.name.lowercase() -> FacebookNativeAdsWrapper(
                    context,
                    id,
                    nativeAdsListener
                )

                else -> {
                    FacebookNativeAdsWrapper(context, id, nativeAdsListener)
                }
            }
        }

        /**
         * Branch results by name: "admob" gives AdmobInterstitialWrapper, "unity" gives
         * UnityRewardedAd, and "facebook", "applovin", "appnext" and "adop" give their
         * interstitial wrappers, all typed as BaseRewardedAd.
         */
        @JvmStatic
        fun createRewardedAd(
            context: Context,
            network: String,
            id: String,
            xyzRewardedListener: BaseRewardedAd.RewardedAdListener,
        ): BaseRewardedAd {
            return when (network) {
                AdNetwork.ADMOB.name.lowercase() -> AdmobInterstitialWrapper(
                    context,
                    xyzRewardedListener,
                    id
                )

                AdNetwork.UNITY.name.lowercase() -> UnityRewardedAd(
                    context,
                    xyzRewardedListener,
                    id
                )

                AdNetwork.FACEBOOK.name.lowercase() -> FacebookInterstitialWrapper(
                    context,
                    xyzRewardedListener,
                    id
                )

                AdNetwork.APPLOVIN.name.lowercase() -> ApplovinInterstitialWrapper(
                    context,
                    xyzRewardedListener,
                    id
                )

                AdNetwork.APPNEXT.name.lowercase() -> AppnextInterstitialWrapper(
                    context,
                    xyzRewardedListener,
                    id
                )

                AdNetwork.ADOP.name.lowercase() -> AdopInterstitialWrapper(
                    context,
                    xyzRewardedListener,
                    id
                )

                else -> {
                    // Like createInterstitialAd, any unmatched name falls back to an Applovin
                    // interstitial wrapper.
                    ApplovinInterstitialWrapper(context, xyzRewardedListener, id)
                }
            }
        }
    }
}
