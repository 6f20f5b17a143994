package unnamed;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * <p>
 * Runs a {@link SuccessContinuation} on an executor once the source task completes
 * and forwards the outcome to the completion task.
 *
 * @param <TResult> The result type of the source {@code Task}
 * @param <TContinuationResult>  The result type of the continuation
 *
 */
public final class TaskContinuation<TResult, TContinuationResult> implements OnCanceledListener, OnFailureListener,
        OnSuccessListener<TContinuationResult>, TaskCompletionListener<TResult> {

    public final Executor executor;

    public final ResultTask<TContinuationResult> completionSource;

    public final SuccessContinuation<TResult, TContinuationResult> continuation;

    public TaskContinuation(
        Executor executor,
        SuccessContinuation<TResult, TContinuationResult> continuation,
        ResultTask<TContinuationResult> completionSource
    ) {
        this.executor = executor;
        this.continuation = continuation;
        this.completionSource = completionSource;
    }

    public static SuccessContinuation getContinuation(TaskContinuation taskContinuation) {
        return taskContinuation.continuation;
    }

    /**
     * A failure of the continuation's task fails the completion task with the same exception.
     */
    @Override
    public final void a(Exception exception) {
        this.completionSource.setException(exception);
    }

    /**
     * The source result is handed off to the executor, so the continuation does not run on the
     * thread that completes the task.
     */
    @Override
    public final void onComplete(Task<TResult> task) {
        this.executor.execute(new ContinuationTask(this, task));
    }

    /**
     * Cancellation is passed on as cancellation, not as an exception.
     */
    @Override
    public final void c() {
        this.completionSource.setCanceled();
    }

    @Override
    public final void onSuccess(TContinuationResult taskResult) {
        this.completionSource.setResult(taskResult);
    }
}
