/*
 * Builds a continuation from the block in the constructor, passing this object as both the second
 * and third arguments. start() hands that continuation, with this object, to
 * CoroutineUtils.startCancellable.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt__IntrinsicsJvmKt;

public final class StartableCoroutine extends AbstractCoroutine {

    public final Continuation2<Unit> continuation;

    public StartableCoroutine(
        CoroutineContext context,
        Block<? super CoroutineScope, ? super Continuation2<? super Unit>, ?> block
    ) {
        super(context, false);
        continuation = IntrinsicsKt__IntrinsicsJvmKt.b(block, this, this);
    }

    // Starts the coroutine that was created unstarted in the constructor.
    @Override public void start() {
        CoroutineUtils.startCancellable(continuation, this);
    }
}
