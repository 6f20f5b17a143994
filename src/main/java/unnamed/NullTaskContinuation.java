/*
 * Shared Task continuation that discards its input task and returns a new task made with
 * Tasks.call and NullCallable, which completes with a null Void result.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import kotlin.jvm.internal.Intrinsics;

public final class NullTaskContinuation<TResult, TContinuationResult> implements Continuation<Void, Task<Void>> {
    public static final NullTaskContinuation instance;

    static {
        instance = new NullTaskContinuation();
    }

    @Override
    public final Task<Void> then(Task<Void> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The input task's success or failure is not inspected, so the new task succeeds either
        // way.
        return Tasks.call(NullCallable.instance);
    }
}
