/*
 * No-op ad callback used when switching to the rank tab; completion is ignored.
 */
package xyz.lorvelin.gotv.view.home

import unnamed.RewardedAdCallback

internal object RankTabCallback : RewardedAdCallback {

    override fun onAdCompleted() {
    }
}
