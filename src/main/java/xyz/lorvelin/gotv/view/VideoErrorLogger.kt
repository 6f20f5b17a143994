package xyz.lorvelin.gotv.view

import unnamed.Consumer
import unnamed.Logger2

/**
 * Error handler for video loading; wraps the throwable in an Exception and logs it.
 */
object VideoErrorLogger : Consumer<Throwable?> {
    override fun accept(it: Throwable?) {
        Logger2.logException(Exception(it))
    }
}
