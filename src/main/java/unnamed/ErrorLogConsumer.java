/*
 * Shared Rx error handler: each Throwable it receives is wrapped in a new Exception and passed to
 * ErrorLogger.
 */
package unnamed;

import io.reactivex.functions.Consumer;

public final class ErrorLogConsumer<T> implements Consumer<Throwable> {

    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    @Override
    public final void accept(final Throwable e) {
        ErrorLogger.log(new Exception(e));
    }
}
