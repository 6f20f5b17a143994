/*
 * Adapts a CancellableContinuation to a CancellationCallback: on cancellation it calls the
 * continuation's M and ignores the cause. invoke casts its argument to Throwable and forwards it
 * to onCancel.
 */
package unnamed;

public final class RemoveOnCancelHandler extends CancellationCallback {
    public final CancellableContinuation continuation;

    public RemoveOnCancelHandler(CancellableContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public void onCancel(Throwable th) {
        this.continuation.M();
    }

    @Override
    public Object invoke(Object obj) {
        onCancel((Throwable) obj);
        return Unit.a;
    }

    @Override
    public String toString() {
        return "RemoveOnCancel[" + this.continuation + ']';
    }
}
