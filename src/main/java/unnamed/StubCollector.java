/*
 * Collector whose collect throws a NullPointerException through throw null.
 */
package unnamed;

public final class StubCollector implements Collector {
    @Override
    public Object collect(FlowEmitter flowEmitter, Continuation2 continuation2) {
        throw null;
    }
}
