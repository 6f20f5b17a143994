/*
 * FlowEmitter whose emit throws a NullPointerException (throw null) for any value it receives.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ThrowingEmitter implements FlowEmitter {

    @Override
    public Object emit(final Object t, Continuation continuation) {
        throw null;
    }
}
