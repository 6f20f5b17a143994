/*
 * Bridges a finished Task to a continuation. onComplete does not run the continuation itself but
 * posts a ContinuationRunnable to the stored executor. The static accessors hand out the
 * continuation and the result task to code that holds only the listener.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class ContinuationCompletionListener<TResult, TContinuationResult> implements CompletionListener<TResult> {
    public final Executor executor;
    public final Continuation<TResult, TContinuationResult> continuation;
    public final ResultTask<TContinuationResult> taskSource;

    public ContinuationCompletionListener(Executor executor, Continuation<TResult, TContinuationResult> continuation,
                                          ResultTask<TContinuationResult> taskSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.taskSource = taskSource;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        // The thread that runs the continuation depends entirely on the executor given to the
        // constructor, not on the thread that completed the task.
        this.executor.execute(new ContinuationRunnable(this, task));
    }

    public static ResultTask getTaskSource(ContinuationCompletionListener continuationCompletionListener) {
        return continuationCompletionListener.taskSource;
    }

    public static Continuation getContinuation(ContinuationCompletionListener continuationCompletionListener) {
        return continuationCompletionListener.continuation;
    }
}
