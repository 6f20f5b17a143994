/*
 * Shared Rx error consumer that wraps each Throwable in a new Exception before passing it to
 * ErrorLogger.log.
 */
package unnamed;

import io.reactivex.functions.Consumer;

public final class ThrowableLogger<T>
    implements Consumer<Throwable>
{

    public static final ThrowableLogger instance = new ThrowableLogger<>();

    @Override
    public final void accept(Throwable throwable)
    {
        ErrorLogger.log(new Exception(throwable));
    }

}
