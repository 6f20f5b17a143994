/*
 * FlowEmitter whose emit always throws a NullPointerException via throw null, whatever value is
 * passed.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class StubFlowCollectorAlt implements FlowEmitter {
    public StubFlowCollectorAlt() {
    }

    @Override
    public Object emit(Object callback, Continuation continuation) {
        throw null;
    }
}
