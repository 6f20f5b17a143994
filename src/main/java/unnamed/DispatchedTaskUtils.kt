/*
 * Delivers a task's stored outcome to its continuation according to an integer mode. dispatch
 * hands the task to the delegate's dispatcher when the delegate is a z56 and its cancellable flag
 * matches the task's. Otherwise it resumes the task directly through resumeWithContext.
 * resumeInEventLoop either queues the task on fill or runs it at once and then loops while
 * fill.G() is true.
 */
package unnamed

import kotlinx.coroutines.internal.a
import kotlinx.coroutines.internal.c

fun <T> dispatch(task: ey5<T>, mode: Int) {
    if (vx5.a() && mode == -1) {
        throw AssertionError()
    }
    val delegate = task.b()
    val undispatched = mode == 4
    // Mode 4 never dispatches; modes 1 and 2 both count as cancellable, so mode 1 with task.c
    // equal to 2 can dispatch, while mode 0 with task.c equal to 1 resumes directly.
    if (!undispatched && delegate is z56<*> && mode.isCancellableMode == task.c.isCancellableMode) {
        // dispatch directly using this instance's Runnable implementation
        val dispatcher = delegate.g
        val context = delegate.context
        if (dispatcher.isDispatchNeeded(context))
            dispatcher.k(context, task)
        else
            resumeInEventLoop(task)
    } else {
        resumeWithContext(task, delegate, undispatched)
    }
}

val Int.isCancellableMode get() = this == 1 || this == 2

val Int.isReusableMode get() = this == 2

fun <T> resumeWithContext(
    task: ey5<T>,
    delegate: zq5<T>,
    undispatched: Boolean
) {
    val state = task.g()
    val exception = task.d(state)
    val result: Result<T> = if (exception != null)
        Result.failure(exception)
    else
        Result.success(task.e(state))

    if (undispatched) {
        @Suppress("UNCHECKED_CAST")
        val delegateCont = delegate as z56<T>
        val context = delegateCont.context
        val old = context.c(delegateCont.f)
        try {
            return delegateCont.h.resumeWith(result)
        } finally {
            context.a(old)
        }
    }
    delegate.resumeWith(result)
}

fun <T> resumeInEventLoop(task: ey5<T>) {
    val fill = tz5.b.a()
    if (fill.E()) {
        fill.v(task)
    } else {
        fill.A(true)
        try {
            resumeWithContext(task, task.b(), undispatched = true)
            while (fill.G()) {
                // feel like processing the rest of the unconfined event loop from this point forward
            }
        } catch (e: Throwable) {
            try {
                task.f(e, null)
            } catch (e1: Throwable) {
                fill.t(true)
                throw e1
            }
        }
        // Also reached after a failure handled by task.f; the rethrow path calls fill.t(true)
        // before throwing.
        fill.t(true)
    }
}
