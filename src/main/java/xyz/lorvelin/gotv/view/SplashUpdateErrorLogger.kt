package xyz.lorvelin.gotv.view

import io.reactivex.functions.Consumer
import unnamed.ErrorLogger

class SplashUpdateErrorLogger<T> : Consumer<Throwable> {
    override fun accept(t: Throwable) { ErrorLogger.log(Exception(t)) }

    companion object {
        val instance: SplashUpdateErrorLogger<Any> = SplashUpdateErrorLogger()
    }
}
