/*
 * Executor decorator that wraps each submitted task in a LoggingRunnable before handing it to the
 * delegate, so an Exception thrown by the task is logged under the tag Executor instead of
 * propagating on the delegate's thread.
 */
package unnamed;

import com.google.android.datatransport.runtime.logging.Logging;

import java.util.concurrent.Executor;

public class SafeExecutor implements Executor {
    public final Executor delegate;

    public static class LoggingRunnable implements Runnable {
        public final Runnable task;

        public LoggingRunnable(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            try {
                this.task.run();
            } catch (Exception e) {
                Logging.e("Executor", "Background execution failure.", e);
            }
        }
    }

    public SafeExecutor(Executor executor) {
        this.delegate = executor;
    }

    @Override
    public void execute(Runnable command) {
        this.delegate.execute(new LoggingRunnable(command));
    }
}
