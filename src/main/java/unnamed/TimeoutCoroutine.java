/*
 * A cancellable continuation that is also a Runnable: running it cancels the coroutine with the
 * exception TimeoutKt.a builds from timeMillis and this object.
 */
package unnamed;

import kotlinx.coroutines.TimeoutKt;

public final class TimeoutCoroutine<U, T extends U> extends CancellableContinuationImpl<T> implements Runnable {
    public final long timeMillis;

    public TimeoutCoroutine(long timeMillis, Continuation2<? super U> continuation) {
        super(continuation.getContext(), continuation);
        this.timeMillis = timeMillis;
    }

    @Override // java.lang.Runnable
    public void run() {
        cancelCoroutine(TimeoutKt.a(this.timeMillis, this));
    }

    @Override
    public String nameString() {
        // Appends the limit, for example "(timeMillis=500)".
        return super.nameString() + "(timeMillis=" + this.timeMillis + ')';
    }
}
