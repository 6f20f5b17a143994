/*
 * Builds Collector instances: flow wraps a block in a FlowBuilder, and flowOf emits exactly one
 * value.
 */
package unnamed;

public final class FlowKt {
    public static final <T> Collector<T> flow(Block1<? super FlowEmitter<? super T>, ? super Continuation2<? super Unit>, ? extends Object> block) {
        return new FlowBuilder<>(block);
    }

    public static final <T> Collector<T> flowOf(final T value) {
        return new Collector<T>() {
            @Override
            public Object collect(FlowEmitter emitter, Continuation2 continuation) {
                Object o = emitter.emit(value, continuation);
                // If emit suspends, its marker is passed back so the caller suspends too;
                // otherwise the result is replaced by Unit.INSTANCE.
                return o == CoroutineIntrinsics.getCoroutineSuspended()
                        ? o
                        : Unit.INSTANCE;
            }
        };
    }
}
