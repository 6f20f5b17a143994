/*
 * Coroutine helpers called from Java with an explicit Continuation; each returns
 * COROUTINE_SUSPENDED when collection suspends and Unit when it ends without suspending.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.internal.NopCollector;

public final class FlowUtilsKt {

    public static final Object collectAll(Flow<?> flow, Continuation<? super Unit> continuation) {
        // NopCollector drops every value, so this only runs the flow to completion for its side
        // effects.
        Object result = flow.collect(NopCollector.INSTANCE, continuation);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        } else {
            return Unit.INSTANCE;
        }
    }

    public static final <T> Object transformBuffered(Flow<? extends T> flow, Function2<? super T, ? super Continuation<? super Unit>, ? extends Object> action, Continuation<? super Unit> continuation) {
        // mapLatest cancels the action for an earlier value when a newer one arrives, and a
        // zero-capacity suspending buffer makes upstream wait until each result is taken.
        Object result = FlowKt.collect(FlowKt.buffer(FlowKt.mapLatest(flow, action), 0, BufferOverflow.SUSPEND), continuation);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        } else {
            return Unit.INSTANCE;
        }
    }


}
