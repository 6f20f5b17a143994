package unnamed;

public final class FlowUtilsKt {

    /**
     * Collects the whole flow and discards the values. The suspension marker is passed through;
     * otherwise the result is Unit.
     */
    public static final Object collectAll(Flow<?> flow, Continuation<? super Unit> continuation) {
        Object result = flow.collect(p56.a, continuation);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        } else {
            return Unit.INSTANCE;
        }
    }

    public static final <T> Object transformBuffered(Flow<? extends T> flow, Function2<? super T, ? super Continuation<? super Unit>, ? extends Object> action, Continuation<? super Unit> continuation) {
        // Same contract as collectAll: the suspended marker is returned as is, and completion
        // yields Unit.
        Object result = FlowKt.e(FlowKt.c(FlowKt.u(flow, action), 0, null, 2, null), continuation);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        } else {
            return Unit.INSTANCE;
        }
    }


}
