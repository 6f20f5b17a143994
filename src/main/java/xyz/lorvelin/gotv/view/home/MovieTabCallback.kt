/*
 * No-op ad callback used when switching to the home tab; completion is ignored.
 */
package xyz.lorvelin.gotv.view.home

import unnamed.RewardedAdCallback

internal object MovieTabCallback : RewardedAdCallback {

    override fun onAdCompleted() {
    }
}
