/*
 * Single-method interface that emits one value as a suspending call, taking a Kotlin continuation.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface FlowEmitter<T>
{
    Object emit(T value, Continuation<? super Unit> continuation);
}
