package unnamed;

/**
 * Wraps each stream error in a new Exception before logging it, so the original becomes the cause.
 */
public final class ErrorReporter<T> implements Consumer<Throwable> {
  public static final ErrorReporter instance = new ErrorReporter();

  public ErrorReporter() {
  }

  @Override
  public final void accept(Throwable it) {
    ErrorLogger.log(new Exception(it));
  }
}
