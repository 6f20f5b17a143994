/*
 * Static helpers for Job objects held in a coroutine context. The context helpers look up the
 * element stored under Job.a0; cancelJob and ensureActiveContext do nothing when it is absent,
 * while requireJob throws IllegalStateException naming the context. The $default bridges apply
 * Kotlin default arguments before delegating to JobFunctions.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

public final class JobKt {

    public static final MutableJob toHandle(Job receiver) {
        return new MutableJobImpl(receiver);
    }

    public static final void cancelJob(CoroutineContext cancel, CancellationException cause) {
        // A null lookup means the context holds no Job, so cancelJob does nothing.
        Job job = (Job) cancel.get(Job.a0);
        if (job != null) {
            job.a(cause);
        }
    }

    public static final void ensureActiveContext(CoroutineContext ensureActive) {
        Job job = (Job) ensureActive.get(Job.a0);
        if (job != null) {
            JobFunctions.ensureActiveJob(job);
        }
    }

    public static final void ensureActiveJob(Job ensureActive) {
        // When d() returns false, the Throwable that o() returns is thrown.
        if (!ensureActive.d()) {
            throw ensureActive.o();
        }
    }

    public static final Job requireJob(CoroutineContext requireJob) {
        Job job = (Job) requireJob.get(Job.a0);
        if (job != null) {
            return job;
        }
        // The message includes the context's toString so the failing context can be identified.
        throw new IllegalStateException(("Current context doesn't contain Job in it: " + requireJob).toString());
    }

    public static final JobHandle attachChild(Job attachChild, JobHandle child) {
        // The Job's w receives a HandleDisposer holding both the job and the child handle, and
        // whatever w returns is passed back.
        return attachChild.w(new HandleDisposer(attachChild, child));
    }

    public static /* synthetic */ MutableJob toHandle$default(Job parent, int i, Object obj) {
        // Mask 1 (bit 0 set) means the caller left the argument out, so null replaces it; mask 0
        // keeps the value passed.
        if ((i & 1) != 0) {
            parent = null;
        }
        return JobFunctions.toHandle(parent);
    }

    public static /* synthetic */ void cancelJob$default(CoroutineContext coroutineContext, CancellationException cause, int i, Object obj) {
        if ((i & 1) != 0) {
            // Same mask rule: bit 0 set turns cause into null before cancelJob runs.
            cause = null;
        }
        JobFunctions.cancelJob(coroutineContext, cause);
    }
}
