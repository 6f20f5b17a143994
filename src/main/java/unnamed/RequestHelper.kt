package unnamed

/** Counts the batches of links that came in for the episode being loaded. */
class RequestHelper {
    var received = 0
        private set

    fun reset() {
        received = 0
    }

    /**
     * Called once per batch; reset starts the count again for a new episode.
     */
    fun update() {
        received++
    }
}
