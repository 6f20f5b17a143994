package unnamed;

public final class ThrowableLogger<T>
    implements ValueConsumer<Throwable>
{

    public static final ThrowableLogger instance = new ThrowableLogger<>();

    @Override
    public final void accept(Throwable throwable)
    {
        // Wraps the throwable so the logger always receives an Exception, including for Errors.
        ErrorLogger.logError(new Exception(throwable));
    }

}
