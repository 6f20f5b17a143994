/*
 * No-op ad callback used when switching to the favorites tab; completion is ignored.
 */
package xyz.lorvelin.gotv.view.home

import unnamed.RewardedAdCallback

internal object FavoritesTabCallback : RewardedAdCallback {

    override fun onAdCompleted() {
    }
}
