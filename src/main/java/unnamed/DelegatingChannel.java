/*
 * A coroutine that is also a channel: sending, receiving, iteration, select clauses, poll, u and C
 * go straight to the wrapped delegate channel. Cancellation is the exception: a builds a cause if
 * none is given and calls T, which converts the cause with JobBase.K0, passes it to the delegate's
 * a and then to R. The static helpers hold the bodies of E, m and G and read the delegate of the
 * channel they are given.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.JobCancellationException;
import kotlinx.coroutines.channels.ChannelIterator;

public class DelegatingChannel<E> extends BaseCoroutine<Unit> implements CoroutineChannel<E> {
    /**
     * Final; every forwarded call goes to this one channel.
     */
    public final CoroutineChannel<E> delegate;

    public DelegatingChannel(CoroutineContext parentContext, CoroutineChannel<E> channel, boolean initParentJob) {
        super(parentContext, initParentJob);
        this.delegate = channel;
    }

    public static Object receiveResultImpl(DelegatingChannel channel, Continuation2 continuation2) {
        return channel.delegate.E(continuation2);
    }

    public static Object receiveImpl(DelegatingChannel channel, Continuation2 continuation2) {
        return channel.delegate.m(continuation2);
    }

    public static Object sendImpl(DelegatingChannel channel, Object element, Continuation2 continuation2) {
        return channel.delegate.G(element, continuation2);
    }

    /**
     * Returns this, not the delegate, so callers keep the coroutine's cancellation handling.
     */
    public final CoroutineChannel<E> asChannel() {
        return this;
    }

    @Override
    public void C(Function1<? super Throwable, Unit> function1) {
        this.delegate.C(function1);
    }

    @Override
    public Object E(Continuation2<? super ChannelResult<? extends E>> continuation2) {
        return receiveResultImpl(this, continuation2);
    }

    @Override
    public Object G(E e, Continuation2<? super Unit> continuation2) {
        return sendImpl(this, e, continuation2);
    }

    @Override
    public final void a(CancellationException cancellationException) {
        // Does nothing when the delegate's h() is true.
        if (!h()) {
            if (cancellationException == null) {
                // A null cause is replaced with a JobCancellationException that names this
                // coroutine, so T always receives a non-null cause.
                cancellationException = new JobCancellationException(JobBase.K(this), null, this);
            }
            T(cancellationException);
        }
    }

    @Override
    public void T(Throwable th) {
        CancellationException exception = JobBase.K0(this, th, null, 1, null);
        // The delegate gets the same exception before R is called with it.
        this.delegate.a(exception);
        R(exception);
    }

    public final CoroutineChannel<E> getDelegate() {
        return this.delegate;
    }

    @Override
    public boolean h() {
        return this.delegate.h();
    }

    @Override
    public ChannelIterator<E> iterator() {
        return this.delegate.iterator();
    }

    @Override
    public SelectClause<E> j() {
        return this.delegate.j();
    }

    @Override
    public SelectClause<E> k() {
        return this.delegate.k();
    }

    @Override
    public Object m(Continuation2<? super E> continuation2) {
        return receiveImpl(this, continuation2);
    }

    @Override
    public E poll() {
        return this.delegate.poll();
    }

    @Override
    public boolean u(Throwable th) {
        return this.delegate.u(th);
    }
}
