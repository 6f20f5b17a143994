package unnamed;

import kotlin.coroutines.Continuation;

public final class ThrowingEmitter2 implements FlowEmitter {

    /**
     * This code is not supposed to be called.
     */
    @Override
    public Object emit(Object obj, Continuation continuation) {
        // Always throws a NullPointerException, so any call fails at once.
        throw null;
    }
}
