/*
 * Applies a continuation to a finished task and completes the owner's task source with the result,
 * the exception or a cancellation.
 */
package unnamed;

import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

public final class TaskCompletionRunnable implements Runnable {
    public final ContinuationCompletionListener owner;
    public final Task task;

    public TaskCompletionRunnable(ContinuationCompletionListener owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        Object o;
        // If task.o() is true, the source is cancelled and the continuation is never invoked.
        if (this.task.o()) {
            ContinuationCompletionListener.getTaskSource(owner).setCanceled();
            return;
        }
        try {
            o = ContinuationCompletionListener.getContinuation(owner).then(this.task);
        } catch (RuntimeExecutionException e) {
            // Unwraps the exception so the source receives the original Exception. A cause that is
            // not an Exception, such as an Error or null, leaves the wrapper itself as the
            // exception.
            if (e.getCause() instanceof Exception) {
                ContinuationCompletionListener.getTaskSource(owner).setException((Exception) e.getCause());
                return;
            } else {
                ContinuationCompletionListener.getTaskSource(owner).setException(e);
                return;
            }
        } catch (Exception e) {
            ContinuationCompletionListener.getTaskSource(owner).setException(e);
            return;
        }
        ContinuationCompletionListener.getTaskSource(owner).setResult(o);
    }
}
