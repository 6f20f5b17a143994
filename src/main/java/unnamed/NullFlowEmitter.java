/*
 * FlowEmitter whose emit throws a NullPointerException through throw null.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class NullFlowEmitter implements FlowEmitter {
    @Override
    public Object emit(Object obj, Continuation continuation2) {
        throw null;
    }
}
