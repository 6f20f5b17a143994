/*
 * Rx error consumer that wraps each Throwable in an Exception and passes it to ErrorLogger.
 */
package unnamed;

import io.reactivex.functions.Consumer;

public final class ClipErrorLogger<T> implements Consumer<Throwable> {
    public static final ClipErrorLogger instance = new ClipErrorLogger<>();

    @Override
    public final void accept(final Throwable th) {
        ErrorLogger.log(new java.lang.Exception(th));
    }
}
