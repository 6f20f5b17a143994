package unnamed

/** Told when the action an ad stood before may go on: the ad was watched, or none was due. */
interface RewardedAdCallback {
    /**
     * Runs the held-back action; this can come at once, with no ad shown.
     */
    fun onAdCompleted()
}
