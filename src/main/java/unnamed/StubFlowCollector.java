/*
 * FlowEmitter whose emit throws a NullPointerException via throw null, so every emit call fails.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class StubFlowCollector implements FlowEmitter {
    public StubFlowCollector() {
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        throw null;
    }
}
