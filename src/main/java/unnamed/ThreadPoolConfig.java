/*
 * Immutable bundle of two executors, WorkManager worker and input-merger factories, a
 * RunnableScheduler and four int limits, assembled from a mutable Builder. The constructor
 * replaces each null object field of the Builder with a default: a new fixed thread pool, the
 * library's default factories, or a DefaultRunnableScheduler. The int fields are copied unchanged.
 * ConfigFactory lets other code hand over a ready-made configuration.
 */
package unnamed;

import android.os.Build;

import androidx.work.InputMergerFactory;
import androidx.work.RunnableScheduler;
import androidx.work.WorkerFactory;
import androidx.work.impl.DefaultRunnableScheduler;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ThreadPoolConfig
{
    public final InputMergerFactory cacheFactory;
    public final Executor taskExecutor;
    public final Executor ioExecutor;
    public final WorkerFactory decoderFactory;
    public final int maxPending;
    public final int queueLimit;
    public final int minimumLoad;
    public final int coreThreads;
    public final RunnableScheduler interceptor;

    public ThreadPoolConfig(final ThreadPoolConfig.Builder builder) {
        // Each null executor gets its own createDefaultExecutor call, so leaving both executors
        // unset yields two separate pools.
        this.taskExecutor = ((builder.taskExecutor == null) ? this.createDefaultExecutor() : builder.taskExecutor);
        this.ioExecutor = ((builder.ioExecutor == null) ? this.createDefaultExecutor() : builder.ioExecutor);
        this.decoderFactory = ((builder.decoderFactory == null) ? WorkerFactory.getDefaultWorkerFactory() : builder.decoderFactory);
        this.cacheFactory = ((builder.cacheFactory == null) ? InputMergerFactory.getDefaultInputMergerFactory() : builder.cacheFactory);
        this.interceptor = ((builder.interceptor == null) ? new DefaultRunnableScheduler() : builder.interceptor);
        this.coreThreads = builder.coreThreads;
        this.minimumLoad = builder.minimumLoad;
        this.maxPending = builder.maxPending;
        this.queueLimit = builder.queueLimit;
    }

    public final Executor createDefaultExecutor() {
        // The pool size is processors minus one, clamped to 2..4. One to three CPUs give 2, four
        // CPUs give 3, and five or more give 4.
        return Executors.newFixedThreadPool(Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)));
    }

    public Executor getTaskExecutor() {
        return this.taskExecutor;
    }

    public InputMergerFactory getCacheFactory() {
        return this.cacheFactory;
    }

    public int getMaxPending() {
        return this.maxPending;
    }

    /**
     * The integer division rounds down: the default 20 gives 10 on SDK 23, and 21 would also give
     * 10.
     */
    public int getQueueLimit() {
        // the limit is halved on API 23
        return Build.VERSION.SDK_INT == 23 ? (this.queueLimit / 2) : this.queueLimit;
    }

    public int getMinimumLoad() {
        return this.minimumLoad;
    }

    public int getCoreThreads() {
        return this.coreThreads;
    }

    public RunnableScheduler getInterceptor() {
        return this.interceptor;
    }

    public Executor getIoExecutor() {
        return this.ioExecutor;
    }

    public WorkerFactory getDecoderFactory() {
        return this.decoderFactory;
    }

    public interface ConfigFactory {
        ThreadPoolConfig newConfiguration();
    }

    public static final class Builder
    {
        public Executor taskExecutor;
        public Executor ioExecutor;
        public WorkerFactory decoderFactory;
        public InputMergerFactory cacheFactory;
        public RunnableScheduler interceptor;
        public int coreThreads;
        public int minimumLoad;
        public int maxPending;
        public int queueLimit;

        /**
         * The object fields stay null so that the config constructor chooses defaults. maxPending
         * starts at the largest int value.
         */
        public Builder() {
            this.coreThreads = 4;
            this.minimumLoad = 0;
            this.maxPending = 2147483647;
            this.queueLimit = 20;
        }

        /**
         * Values are copied into the new config at construction, so later changes to this builder
         * do not affect configs already built.
         */
        public ThreadPoolConfig build() {
            return new ThreadPoolConfig(this);
        }
    }
}
