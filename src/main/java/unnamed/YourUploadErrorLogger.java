package unnamed;

/**
 * Wraps the throwable as the cause of a new Exception before logging it.
 */
public final class YourUploadErrorLogger<T> implements Consumer2<Throwable> {
    public static final YourUploadErrorLogger instance = new YourUploadErrorLogger<>();

    @Override
    public final void accept(final Throwable th) {
        ErrorLogger.a(new java.lang.Exception(th));
    }
}
