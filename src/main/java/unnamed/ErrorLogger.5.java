package unnamed;

public final class ErrorLogger<T> implements Consumer2<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger<>();

    @Override
    public final void accept(Throwable throwable) {
        // Wraps the throwable in a new Exception, so Errors can be logged as well.
        Logger2.a(new Exception(throwable));
    }
}
