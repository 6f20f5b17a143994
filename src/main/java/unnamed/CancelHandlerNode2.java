/*
 * A job cancellation node that runs the given handler with the cancellation cause at most once,
 * guarded by an atomic flag.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class CancelHandlerNode2 extends JobCancellingNode<Job> {
    public static final AtomicIntegerFieldUpdater invokedUpdater = AtomicIntegerFieldUpdater.newUpdater(CancelHandlerNode2.class, "_invoked");
    public final Function1<Throwable, Unit> handler;
    private volatile int _invoked = 0;

    public CancelHandlerNode2(Job job, Function1<? super Throwable, Unit> handler) {
        super(job);
        this.handler = (Function1<Throwable, Unit>) handler;
    }

    @Override
    public void onCancellation(Throwable cause) {
        // The compare-and-set from 0 to 1 lets only the first cancellation, even among concurrent
        // ones, reach the handler.
        if (invokedUpdater.compareAndSet(this, 0, 1)) {
            handler.invoke(cause);
        }
    }

    @Override
    public Object invoke(Object o) {
        onCancellation((Throwable) o);
        return Unit.INSTANCE;
    }
}
