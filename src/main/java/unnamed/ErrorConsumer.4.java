package unnamed;

/**
 * Shared subscriber error handler. It wraps the throwable so it can be logged as an Exception.
 */
public final class ErrorConsumer<T> implements ResultConsumer<Throwable> {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer();

    @Override
    public final void accept(Throwable error) {
        ErrorLogger.log(new Exception(error));
    }
}
