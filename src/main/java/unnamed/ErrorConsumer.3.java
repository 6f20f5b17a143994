package unnamed;

/**
 * Stateless error sink shared by all subscriptions. It only logs, so the link callback is never
 * called on failure.
 */
public final class ErrorConsumer implements Consumer<Throwable> {
    public static final ErrorConsumer INSTANCE;

    @Override
    public final void accept(Throwable err) {
        // The Throwable is wrapped because the logger takes an Exception.
        ErrorLogger.logException(new Exception(err));
    }

    static {
        ErrorConsumer consumer = new ErrorConsumer();
        INSTANCE = consumer;
    }
}
