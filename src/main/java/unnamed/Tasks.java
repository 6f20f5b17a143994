/*
 * Creates already-finished tasks and blocks a thread on any task. await reads a completed task at
 * once, or else attaches one BlockingResultListener for both success and failure on
 * TaskExecutors.executor, waits on it, then reads the task through getResult, which turns a
 * failure into ExecutionException.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * Utilities for interacting with Tasks.
 */
public final class Tasks {

    public static <ResultT> Task2<ResultT> forResult(ResultT result) {
        SettableTask<ResultT> task = new SettableTask<>();
        task.setResult(result);
        return task;
    }

    // Blocks until the task completes, then returns its result or throws its failure.
    public static <TResult> TResult await(Task2<TResult> task) throws ExecutionException, InterruptedException {
        Preconditions3.checkNotNull(task, "Task must not be null");

        // A completed task is read directly, with no listener registered.
        if (task.isComplete()) {
            return getResult(task);
        } else {
            BlockingResultListener listener = new BlockingResultListener(null);
            attachWaiter(task, listener);
            listener.await();
            // After the wait the outcome is read from the task, not the listener.
            return getResult(task);
        }
    }

    public static <ResultT> Task2<ResultT> forException(Exception exception) {
        SettableTask<ResultT> task = new SettableTask<>();
        task.setException(exception);
        return task;
    }

    public static <TResult> TResult getResult(Task2<TResult> task) throws ExecutionException {
        if (task.isSuccessful()) {
            return task.getResult();
        } else {
            // The task's exception becomes the cause of the ExecutionException.
            throw new ExecutionException(task.getException());
        }
    }

    public static void attachWaiter(Task2<?> task, BlockingResultListener listener) {
        Executor executor = TaskExecutors.executor;
        // Registering for both outcomes wakes the waiter whether the task succeeds or fails.
        task.addOnSuccessListener(executor, listener);
        task.addOnFailureListener(executor, listener);
    }
}
