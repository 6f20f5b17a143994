package unnamed;

public final class ErrorReporter<T> implements Consumer<Throwable>
{
    public static final ErrorReporter INSTANCE = new ErrorReporter();

    @Override
    public final void accept(Throwable error)
    {
        ErrorLogger.a(new Exception(error));
    }
}
