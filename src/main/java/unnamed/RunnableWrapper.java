/*
 * Adapts a Dispatcher to Runnable: running it calls the static Dispatcher.dispatch with the
 * captured instance, so a dispatch can be posted wherever a Runnable is accepted.
 */
package unnamed;

public final class RunnableWrapper implements Runnable {
    public final Dispatcher dispatcher;

    public RunnableWrapper(final Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public static Runnable create(final Dispatcher dispatcher) {
        return new RunnableWrapper(dispatcher);
    }

    @Override
    public void run() {
        Dispatcher.dispatch(dispatcher);
    }
}
