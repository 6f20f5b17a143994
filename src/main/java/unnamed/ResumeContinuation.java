/*
 * Hands this scoped coroutine's final state back to the waiting caller continuation (uCont) once
 * it completes, resuming it under that continuation's own context.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletionStateKt;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.internal.ThreadContextKt;

public final class ResumeContinuation<T> extends ScopeCoroutine<T> {
    public ResumeContinuation(CoroutineContext coroutineContext, Continuation<? super T> continuation) {
        super(coroutineContext, continuation);
    }

    @Override
    public void afterResume(Object obj) {
        // Turns an exceptional completion state into a failure result for uCont, and any other
        // state into a normal value.
        Object result = CompletionStateKt.recoverResult(obj, this.uCont);
        Continuation continuation2 = this.uCont;
        CoroutineContext context = continuation2.getContext();
        // Installs the continuation's thread-context elements for the resume; the finally block
        // restores the previous state even if resumeWith throws.
        Object threadState = ThreadContextKt.updateThreadContext(context, (Object) null);
        try {
            continuation2.resumeWith(result);
            Unit unit = Unit.INSTANCE;
        } finally {
            ThreadContextKt.restoreThreadContext(context, threadState);
        }
    }
}
