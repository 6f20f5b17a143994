/*
 * SuppressionStrategy that forwards directly to Throwable's own printStackTrace with a writer and
 * to its addSuppressed.
 */
package unnamed;

import java.io.PrintWriter;

public final class ThrowableSuppressionHelper extends SuppressionStrategy {
    @Override
    public final void printStackTrace(Throwable throwable, PrintWriter printWriter) {
        throwable.printStackTrace(printWriter);
    }

    @Override
    public final void addSuppressed(Throwable th, Throwable suppressed) {
        // Throwable.addSuppressed throws IllegalArgumentException when both arguments are the same
        // object and NullPointerException when suppressed is null.
        th.addSuppressed(suppressed);
    }
}
