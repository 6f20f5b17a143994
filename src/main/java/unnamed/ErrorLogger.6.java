package unnamed;

public final class ErrorLogger<T> implements zk5<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    @Override
    public final void accept(Throwable th) {
        Logger2.log(new Exception(th));
    }
}
