/*
 * Runs a Callable when run() is called and routes the outcome to the FutureTask: the returned
 * value goes to u, and any thrown Exception goes to t instead.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class CallableTask implements Runnable {
    public final FutureTask listenableFuture;
    public final Callable callable;

    public CallableTask(FutureTask listenableFuture, Callable callable) {
        this.listenableFuture = listenableFuture;
        this.callable = callable;
    }

    @Override
    public final void run() {
        try {
            this.listenableFuture.u(this.callable.call());
        } catch (Exception e) {
            this.listenableFuture.t(e);
        }
    }
}
