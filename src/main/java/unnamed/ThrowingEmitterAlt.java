/*
 * FlowEmitter whose emit ignores its arguments and always throws a NullPointerException.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ThrowingEmitterAlt implements FlowEmitter {

    @Override
    public Object emit(final Object t, Continuation continuation) {
        throw null;
    }
}
