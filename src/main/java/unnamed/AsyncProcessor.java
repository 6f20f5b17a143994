/*
 * Suspend-style contract: process an object through a Kotlin continuation, then release it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface AsyncProcessor {
    Object process(Object obj, Continuation<? super Unit> continuation);

    void release(Object obj);
}
