/*
 * Writes errors to Android's log. Throwables go to the error level with their stack trace, and
 * tag-and-message pairs go to the debug level. One shared instance also serves as an Rx error
 * consumer.
 */
package unnamed;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * The app's error log, and the shared Rx onError sink that feeds it.
 */
public final class ErrorLogger implements Consumer<Throwable> {
   private static final String TAG = "ErrorLogger";

   public static final ErrorLogger instance;

   public static final ErrorLogger INSTANCE;

   @Override
   public final void accept(Throwable err) {
      log(new Exception(err));
   }

   public static void log(Throwable error) {
      // String.valueOf turns a null message into the text "null", so Log.e always gets a string.
      Log.e(TAG, String.valueOf(error.getMessage()), error);
   }

   public static void log(String tag, String message) {
      Log.d(tag, String.valueOf(message));
   }

   static {
      instance = new ErrorLogger();
      INSTANCE = instance;
   }
}
