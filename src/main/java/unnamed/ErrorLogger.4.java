package unnamed;

public final class ErrorLogger<T> implements zk5<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger<>();

    @Override
    public final void accept(Throwable it) {
        // Wraps the throwable in a new Exception before logging; nothing is rethrown.
        Logger2.log(new Exception(it));
    }
}
