/*
 * Send element that also carries a callback, run when its element is not delivered: after a
 * successful removal or when undeliveredElement is called directly.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.internal.OnUndeliveredElementKt;

/**
 * Phần tử gửi kèm hàm callback, được gọi khi phần tử không được giao.
 */

public final class UndeliveredSendElement<E> extends SendElement<E> {
    public final Function1<E, Unit> onUndelivered;

    public UndeliveredSendElement(E pollResult, CancellableContinuation<? super Unit> cont, Function1<? super E, Unit> onUndelivered) {
        super(pollResult, cont);
        this.onUndelivered = (Function1<E, Unit>) onUndelivered;
    }

    @Override
    public boolean remove() {
        // The callback runs only when super.remove reports success; a false result returns without
        // calling it.
        if (!super.remove()) return false;
        undeliveredElement();
        return true;
    }

    @Override
    public void undeliveredElement() {
        // Passes the stored element and the waiting continuation's context to the coroutine helper
        // that invokes onUndelivered.
        OnUndeliveredElementKt.callUndeliveredElement(onUndelivered, this.getPollResult(), this.continuation.getContext());
    }
}
