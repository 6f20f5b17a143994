/*
 * Implements Collector with a collect that never returns normally, because throw null raises a
 * NullPointerException.
 */
package unnamed;

public final class NoOpHandler implements Collector {
    public NoOpHandler() {
    }

    @Override
    public Object collect(FlowEmitter trackUserAction, Continuation continuation) {
        throw null;
    }
}
