/*
 * Logs every error an Rx stream reports by wrapping it in a new Exception for ErrorLogger.
 * INSTANCE and instance refer to the same object.
 */
package unnamed;

import io.reactivex.functions.Consumer;

public final class ErrorReporter<T> implements Consumer<Throwable>
{
    public static final ErrorReporter INSTANCE = new ErrorReporter();

    public static final ErrorReporter instance = INSTANCE;

    @Override
    public final void accept(Throwable error)
    {
        ErrorLogger.log(new Exception(error));
    }
}
