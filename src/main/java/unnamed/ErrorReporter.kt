package unnamed

/**
 * Wrapping keeps t as the cause of the logged exception.
 */
object ErrorReporter : Consumer<Throwable> {
    // again, this executes on the UI thread and that means we can handle errors here
    override fun accept(t: Throwable) {
        // wrap it in an Exception and log it
        Exception(t).logError()
    }
}
