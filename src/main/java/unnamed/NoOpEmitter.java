package unnamed;

public final class NoOpEmitter implements FlowEmitter {
    @Override
    public Object emit(Object value, Continuation2 continuation) {
        throw null;
    }
}
