/*
 * Runs the owner's continuation on a task and links the returned task back to the owner. An
 * exception sets it on the owner's completion source, a null result is reported through onFailure,
 * and otherwise the owner is registered on the result through g, e and a on the shared executor.
 */
package unnamed;

import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

public final class TaskContinuationRunner implements Runnable {
  public final Task task;
  public final ContinuationListener owner;

  public TaskContinuationRunner(ContinuationListener owner, Task task) {
    this.owner = owner;
    this.task = task;
  }

  @Override
  public final void run() {
    Task result;
    try {
      result = (Task) ContinuationListener.getContinuation(this.owner).then(this.task);
    } catch (RuntimeExecutionException e) {
      // The cause of a RuntimeExecutionException is unwrapped when it is an Exception; any other
      // cause leaves the wrapper itself as the failure.
      if (e.getCause() instanceof Exception) {
        ContinuationListener.getCompletionSource(this.owner).setException((Exception) e.getCause());
      } else {
        ContinuationListener.getCompletionSource(this.owner).setException(e);
      }
      // Returning here keeps a failed continuation from reaching the registration below.
      return;
    } catch (Exception e2) {
      ContinuationListener.getCompletionSource(this.owner).setException(e2);
      return;
    }
    // A continuation must return a task; null becomes a NullPointerException passed to onFailure
    // rather than being thrown.
    if (result == null) {
      this.owner.onFailure(new NullPointerException("Continuation returned null"));
      return;
    }
    Executor executor = TaskExecutors.b;
    result.g(executor, this.owner);
    result.e(executor, this.owner);
    result.a(executor, this.owner);
  }
}
