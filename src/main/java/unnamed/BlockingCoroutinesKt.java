/*
 * Runs a blocking function on the caller's thread while an uz5 built from the coroutine context is
 * active. An InterruptedException becomes a CancellationException, and any other throwable escapes
 * unchanged and without a throws clause.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

public final class BlockingCoroutinesKt {
    public static final <T> T runBlockingGeneric(CoroutineContext coroutineContext, xr5<? extends T> function0) {
        try {
            try {
                // lets the InterruptedException handler below compile
                if (false) {
                    throw (InterruptedException) null;
                }
                // d is called before the function and a in the finally block, so a runs even when
                // invoke throws.
                uz5 interruptible = new uz5(cz5.h(coroutineContext));
                interruptible.d();
                try {
                    return function0.invoke();
                } finally {
                    interruptible.a();
                }
            } catch (InterruptedException e) {
                // The interrupt is kept as the cause. This exception then passes through the outer
                // catch and is rethrown as is.
                throw new CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e);
            }
        } catch (Throwable thrown) {
            // Checked exceptions from invoke reach the caller unwrapped. The throw keyword only
            // satisfies flow analysis, because rethrow never returns.
            throw rethrow(thrown);
        }
    }

    public static final Object runBlocking(CoroutineContext coroutineContext, xr5 function0) {
        return runBlockingGeneric(coroutineContext, function0);
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T erases to Throwable, so the cast is unchecked and cannot fail.
        throw (T) thrown;
    }
}
