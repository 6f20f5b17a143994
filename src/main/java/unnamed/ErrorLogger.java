package unnamed;

import io.reactivex.functions.Consumer;

public final class ErrorLogger implements Consumer<Throwable> {
   public static final ErrorLogger instance;

   @Override
   public final void accept(Throwable err) {
      // Wraps the Throwable in an Exception before reporting it.
      ErrorReporter.report(new Exception(err));
   }

   static {
      instance = new ErrorLogger();
   }
}
