/*
 * Coroutine dispatcher that owns a CoroutineScheduler built from its four settings when it is
 * constructed. k and m send blocks to that scheduler. dispatchInternal sends a block with an
 * explicit task context and tail flag. When the scheduler throws RejectedExecutionException, each
 * path hands the work to FallbackExecutor.INSTANCE, so the work is not dropped.
 */
package unnamed;

import java.util.concurrent.RejectedExecutionException;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.scheduling.CoroutineScheduler;

public class SchedulerDispatcher extends ExecutorCoroutineDispatcher {

    public final int corePoolSize;
    public final int maxPoolSize;
    public final long idleWorkerKeepAliveNs;
    public final String schedulerName;
    public CoroutineScheduler coroutineScheduler;

    public SchedulerDispatcher(int corePoolSize, int maxPoolSize, long idleWorkerKeepAliveNs, String schedulerName) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.idleWorkerKeepAliveNs = idleWorkerKeepAliveNs;
        this.schedulerName = schedulerName;
        // Must stay after the field assignments, because createScheduler reads all four fields.
        this.coroutineScheduler = this.createScheduler();
    }

    public SchedulerDispatcher(int corePoolSize, int maxPoolSize, String schedulerName) {
        this(corePoolSize, maxPoolSize, SchedulerDefaults.IDLE_WORKER_KEEP_ALIVE_NS, schedulerName);
    }

    // Defaults-bridge constructor: each set bit in the mask selects the default for that argument.
    public SchedulerDispatcher(int corePoolSize, int maxPoolSize, String schedulerName, int mask, ConstructorMarker marker) {
        // For example, mask 5 takes the default core pool size and the name "DefaultDispatcher"
        // but keeps the given maxPoolSize. The keep-alive always comes from the three-argument
        // constructor's default.
        this((mask & 1) != 0 ? SchedulerDefaults.CORE_POOL_SIZE : corePoolSize, (mask & 2) != 0 ? SchedulerDefaults.MAX_POOL_SIZE : maxPoolSize, (mask & 4) != 0 ? "DefaultDispatcher" : schedulerName);
    }

    @Override
    public void k(CoroutineContext context, Runnable block) {
        try {
            // Mask 6 takes the defaults for both the task context and the tail flag, so the false
            // passed here is not used.
            CoroutineScheduler.dispatch$default(this.coroutineScheduler, block, null, false, 6, null);
        } catch (RejectedExecutionException e) {
            FallbackExecutor.INSTANCE.k(context, block);
        }
    }

    @Override
    public void m(CoroutineContext context, Runnable block) {
        try {
            // Mask 2 takes only the default task context, so this call dispatches with
            // tailDispatch true.
            CoroutineScheduler.dispatch$default(this.coroutineScheduler, block, null, true, 2, null);
        } catch (RejectedExecutionException e) {
            FallbackExecutor.INSTANCE.m(context, block);
        }

    }

    public final CoroutineScheduler createScheduler() {
        return new CoroutineScheduler(this.corePoolSize, this.maxPoolSize, this.idleWorkerKeepAliveNs, this.schedulerName);
    }

    public final void dispatchInternal(Runnable runnable, SchedulerTaskContext taskContext, boolean tailDispatch) {
        try {
            this.coroutineScheduler.dispatch(runnable, taskContext, tailDispatch);
        } catch (RejectedExecutionException e) {
            // The fallback gets a task that the scheduler builds from the runnable and
            // taskContext, so the context goes along with the rejected work.
            FallbackExecutor.INSTANCE.enqueue(this.coroutineScheduler.createTask(runnable, taskContext));
        }
    }
}
