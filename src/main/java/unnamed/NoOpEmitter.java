/*
 * A FlowEmitter whose emit throws NullPointerException on every call, because it throws null.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class NoOpEmitter implements FlowEmitter {
    @Override
    public Object emit(Object value, Continuation continuation) {
        throw null;
    }
}
