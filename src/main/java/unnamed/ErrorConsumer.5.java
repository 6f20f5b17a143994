package unnamed;

public final class ErrorConsumer<T> implements Consumer<Throwable> {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer();

    @Override
    public final void accept(Throwable throwable) {
        // Wrapped in a new Exception before logging, with the original kept as the cause.
        ErrorLogger.log(new Exception(throwable));
    }
}
