package unnamed;

/**
 * Shared stateless handler that wraps each stream error in an Exception and logs it.
 */
public final class ErrorConsumer<T> implements Consumer2<Throwable> {
    public static final ErrorConsumer instance = new ErrorConsumer();

    @Override
    public final void accept(Throwable th) {
        ErrorLogger.log(new Exception(th));
    }
}
