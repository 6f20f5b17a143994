/*
 * A job handler node that passes a cancellation cause to a stored callback. Because invoke routes
 * its argument through cancel, both entry points run the same handler.
 */
package unnamed;

public final class CancelHandlerNode extends JobHandlerNode<JobHandle> {
    public final Function1<Throwable, Unit> handler;

    public CancelHandlerNode(JobHandle job, Function1<? super Throwable, Unit> function1) {
        super(job);
        this.handler = (Function1<Throwable, Unit>) function1;
    }

    @Override
    public void cancel(Throwable th) {
        this.handler.invoke(th);
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be a Throwable, or this cast throws ClassCastException.
        cancel((Throwable)obj);
        return Unit.INSTANCE;
    }
}
