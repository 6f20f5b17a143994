/*
 * Collector whose resolve never returns, since throwing null raises a NullPointerException.
 */
package unnamed;

public final class NullResolver implements Collector {
    @Override
    public Object resolve(FlowEmitter flowEmitter, Continuation2 continuation) {
        throw null;
    }
}
