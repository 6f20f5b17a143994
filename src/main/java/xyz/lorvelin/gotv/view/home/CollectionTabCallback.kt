/*
 * No-op ad callback used when switching to the collections tab; completion is ignored.
 */
package xyz.lorvelin.gotv.view.home

import unnamed.RewardedAdCallback

internal object CollectionTabCallback : RewardedAdCallback {

    override fun onAdCompleted() {
    }
}
