package unnamed;

/**
 * emit always throws a NullPointerException.
 */
public final class ThrowingEmitter implements FlowEmitter {

    @Override
    public Object emit(final Object t, Continuation2 continuation) {
        throw null;
    }
}
