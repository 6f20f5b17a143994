package unnamed;

public final class ThrowingEmitterAlt implements FlowEmitter {

    @Override
    public Object emit(final Object t, Continuation2 continuation) {
        throw null;
    }
}
