/*
 * Creates a new RewardedVideoAd on each invoke, reading outer.placementId at call time and using
 * the stored context.
 */
package xyz.lorvelin.gotv.ads.facebookwrapper

import android.content.Context
import com.facebook.ads.RewardedVideoAd
import unnamed.FacebookRewardedWrapper

class RewardedVideoAdProvider(private val outer: FacebookRewardedWrapper, private val context: Context) :
    () -> RewardedVideoAd {
    override fun invoke(): RewardedVideoAd {
        return RewardedVideoAd(context, outer.placementId)
    }

}
