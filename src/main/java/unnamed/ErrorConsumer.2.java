package unnamed;

/**
 * Shared error handler. Each Throwable is wrapped in a new Exception before it is passed to
 * ErrorLogger.
 */
public final class ErrorConsumer<T> implements Consumer2<Throwable> {

    public static final ErrorConsumer INSTANCE = new ErrorConsumer();

    @Override
    public final void accept(Throwable t) {
        ErrorLogger.log(new Exception(t));
    }

}
