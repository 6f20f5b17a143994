package unnamed;

/**
 * Shared error sink that wraps and logs the throwable.
 */
public final class ErrorLogger<T> implements zk5<Throwable> {
   public static final ErrorLogger instance = new ErrorLogger<>();

   @Override
   public final void accept(Throwable it) {
      Logger2.logError(new Exception(it));
   }
}
