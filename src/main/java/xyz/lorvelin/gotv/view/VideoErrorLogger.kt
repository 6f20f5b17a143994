/*
 * Logs video-loading errors by wrapping the Throwable in an Exception.
 */
package xyz.lorvelin.gotv.view

import io.reactivex.functions.Consumer
import unnamed.ErrorLogger

object VideoErrorLogger : Consumer<Throwable?> {
    override fun accept(it: Throwable?) {
        ErrorLogger.log(Exception(it))
    }
}
