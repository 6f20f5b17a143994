package unnamed;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.internal.ThreadContextKt;

public final class ResumeContinuation<T> extends ScopedCoroutine<T> {
    public ResumeContinuation(CoroutineContext coroutineContext, Continuation2<? super T> continuation) {
        super(coroutineContext, continuation);
    }

    @Override
    public void dispatchResume(Object obj) {
        // Unwraps the completion state into a result before resuming the delegate.
        Object result = CompletionState.recoverResult(obj, this.delegate);
        Continuation2 continuation2 = this.delegate;
        CoroutineContext context = continuation2.getContext();
        // The thread context of the delegate's coroutine is installed for the resume and always
        // restored in the finally block, even if resumeWith throws.
        Object threadState = ThreadContextKt.c(context, (Object) null);
        try {
            continuation2.resumeWith(result);
            Unit unit = Unit.a;
        } finally {
            ThreadContextKt.a(context, threadState);
        }
    }
}
