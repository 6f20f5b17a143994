/*
 * No-op ad callback used when switching to the settings tab; completion is ignored.
 */
package xyz.lorvelin.gotv.view.home

import unnamed.RewardedAdCallback

internal object SettingsTabCallback : RewardedAdCallback {

    override fun onAdCompleted() {
    }
}
