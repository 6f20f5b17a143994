/*
 * Null-safe equality and hashing. On API 19 and above they use java.util.Objects; below that,
 * fallbacks give the same results. Objects.hash delegates to Arrays.hashCode, so both branches of
 * hash agree.
 */
package unnamed;

import android.os.Build;

import java.util.Arrays;
import java.util.Objects;

public class ObjectsCompat {
    public static boolean equal(Object a, Object b) {
        if (Build.VERSION.SDK_INT >= 19) {
            return Objects.equals(a, b);
        }
        // Two nulls are equal, and a null never equals a non-null.
        return a == b || (a != null && a.equals(b));
    }

    public static int hash(Object... values) {
        if (Build.VERSION.SDK_INT >= 19) {
            return Objects.hash(values);
        }
        return Arrays.hashCode(values);
    }

    /**
     * Null hashes to 0.
     */
    public static int hashCodeOf(Object obj) {
        if (obj != null) {
            return obj.hashCode();
        }
        return 0;
    }
}
