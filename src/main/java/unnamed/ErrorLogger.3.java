package unnamed;

public final class ErrorLogger<T> implements Consumer2<Throwable> {

    public static final ErrorLogger INSTANCE;
    
    @Override
    public final void accept(Throwable it) {
        // Wraps the throwable in an Exception because logError takes an Exception.
        ErrorLoggingKt.logError(new Exception(it));
    }

    static {
        ErrorLogger logger = new ErrorLogger<>();
        INSTANCE = logger;
    }
}
