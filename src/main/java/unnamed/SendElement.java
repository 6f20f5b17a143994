/*
 * Pairs a value with the suspended sender that offered it, as a Send node in a kotlinx.coroutines
 * channel queue. tryResumeSend claims the sender's continuation and returns RESUME_TOKEN, and
 * completeResumeSend later passes that token to completeResume to wake the sender. getPollResult
 * hands the value to the receiver. If the channel is closed instead, resumeSendClosed resumes the
 * sender with the channel's send exception.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImplKt;
import kotlinx.coroutines.DebugKt;
import kotlinx.coroutines.DebugStringsKt;
import kotlinx.coroutines.channels.Closed;
import kotlinx.coroutines.channels.Send;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;
import kotlinx.coroutines.internal.Symbol;

public class SendElement<E> extends Send {
    
    public final E element;
    public final CancellableContinuation<Unit> continuation;

    public SendElement(E element, CancellableContinuation<? super Unit> continuation) {
        this.element = element;
        // Only Unit.INSTANCE is ever passed to this continuation, so the narrower type matches
        // every use in this class.
        this.continuation = (CancellableContinuation<Unit>) continuation;
    }

    @Override
    public void completeResumeSend() {
        continuation.completeResume(CancellableContinuationImplKt.RESUME_TOKEN);
    }

    @Override
    public E getPollResult() {
        return this.element;
    }

    @Override
    public void resumeSendClosed(Closed<?> closed) {
        Continuation continuation = this.continuation;
        continuation.resumeWith(ResultKt.createFailure(closed.getSendException()));
    }

    @Override
    public Symbol tryResumeSend(LockFreeLinkedListNode.PrepareOp prepareOp) {
        // tryResume returns null when the continuation is already resumed or cancelled; this
        // method then returns null and the sender is not claimed. The prepare descriptor is passed
        // along only when a prepareOp is given.
        Object resume = continuation.tryResume(Unit.INSTANCE, prepareOp != null ? prepareOp.desc : null);
        if (resume != null) {
            if (DebugKt.getASSERTIONS_ENABLED()) {
                if (!(resume == CancellableContinuationImplKt.RESUME_TOKEN)) {
                    throw new AssertionError();
                }
            }
            // finishPrepare runs only after a successful claim, so a failed tryResume leaves the
            // prepare step unfinished.
            if (prepareOp != null) {
                prepareOp.finishPrepare();
            }
            return CancellableContinuationImplKt.RESUME_TOKEN;
        }
        return null;
    }

    @Override
    public String toString()  {
        // Gives, for example, SendElement@1a2b3c(42) for the element 42.
        return DebugStringsKt.getClassSimpleName(this) + "@" + DebugStringsKt.getHexAddress(this) + "(" + getPollResult() + ")";
    }
}
