/*
 * RxJava error handler that wraps each Throwable in a new Exception and passes it to
 * ErrorLogger.log.
 */
package unnamed;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer<T> implements Consumer<Throwable> {
    public static final ErrorConsumer instance = new ErrorConsumer();

    /**
     * Second name for the same shared object as instance.
     */
    public static final ErrorConsumer INSTANCE = instance;

    @Override
    public final void accept(Throwable th) {
        ErrorLogger.log(new Exception(th));
    }
}
