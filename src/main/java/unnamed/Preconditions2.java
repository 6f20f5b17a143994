/*
 * Checks a condition or a non-null value. On failure it either throws, or logs under the
 * CheckUtils tag and returns false, depending on a strictness flag. The public check methods pass
 * straight through to the evaluate methods. StrictChecks reads that flag from one shared, mutable
 * static field, so changing it affects every later call made through StrictChecks.
 */
package unnamed;

import net.pubnative.lite.sdk.utils.Logger;

public class Preconditions2 {
   public static final String TAG = "CheckUtils";

   public static boolean evaluateCondition(boolean condition, boolean isStrict, String message) {
      if(condition) {
         return true;
      } else if(isStrict) {
         // In strict mode a false condition throws IllegalArgumentException, while the null check
         // below throws NullPointerException.
         throw new IllegalArgumentException(message);
      } else {
         Logger.c(TAG, message);
         return false;
      }
   }

   public static boolean evaluateNotNull(Object obj, boolean isStrict, String message) {
      if(obj != null) {
         return true;
      } else if(isStrict) {
         throw new NullPointerException(message);
      } else {
         Logger.c(TAG, message);
         return false;
      }
   }

   public static boolean checkCondition(boolean condition, boolean isStrict, String message) {
      return evaluateCondition(condition, isStrict, message);
   }

   public static boolean checkNotNull(Object t, boolean isStrict, String message) {
      return evaluateNotNull(t, isStrict, message);
   }

   public static class StrictChecks {
      /**
       * Starts as false, so until it is set, StrictChecks only logs failures.
       */
      public static boolean strict;

      public static boolean checkCondition(boolean condition, String message) {
         return Preconditions2.checkCondition(condition, strict, message);
      }

      public static boolean checkNotNull(Object t, String message) {
         return Preconditions2.checkNotNull(t, strict, message);
      }
   }
}
