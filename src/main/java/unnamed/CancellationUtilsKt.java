package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Creates a [CancellationException] with the specified [message] and [cause].
 *
 * Unlike the [CancellationException] constructor, sets [cause] via initCause.
 */
public final class CancellationUtilsKt {

    /**
     * CancellationException has no cause constructor, so the cause is attached afterwards. A null
     * cause is allowed.
     */
    public static final CancellationException cancellationException(String message, Throwable cause) {
        CancellationException exception = new CancellationException(message);
        exception.initCause(cause);
        return exception;
    }
}
