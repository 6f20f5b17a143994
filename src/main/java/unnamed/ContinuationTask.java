/*
 * Runs as a Runnable that passes task.m() to the continuation from
 * TaskContinuation.getContinuation and routes the outcome back to the same TaskContinuation.
 * Thrown exceptions become onFailure or onCanceled, and a non-null returned Task gets this
 * continuation registered through g, e and a on TaskExecutors.b.
 */
package unnamed;

import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.CancellationException;

public final class ContinuationTask implements Runnable {
    public final Task task;
    public final TaskContinuation continuation;

    public ContinuationTask(TaskContinuation taskContinuation, Task task) {
        this.continuation = taskContinuation;
        this.task = task;
    }

    @Override
    public final void run() {
        Task then;
        try {
            then = TaskContinuation.getContinuation(this.continuation).then(this.task.m());
        } catch (RuntimeExecutionException e) {
            if (e.getCause() instanceof Exception) {
                this.continuation.onFailure((Exception) e.getCause());
            } else {
                this.continuation.onFailure(e);
            }
            return;
        } catch (CancellationException unused) {
            this.continuation.onCanceled();
            return;
        } catch (Exception e) {
            this.continuation.onFailure(e);
            return;
        }
        if (then == null) {
            this.continuation.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        then.g(TaskExecutors.b, this.continuation);
        then.e(TaskExecutors.b, this.continuation);
        then.a(TaskExecutors.b, this.continuation);
    }
}
