/*
 * Shared Callable whose call returns null; NullTaskContinuation uses it to produce a task with no
 * value.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class NullCallable<V> implements Callable<Void> {
    public static final NullCallable instance;

    static {
        instance = new NullCallable();
    }

    @Override
    public final Void call() {
        return null;
    }
}
