/*
 * Wraps a Dispatcher as a SyncGuard.CriticalSection, so Dispatcher.b runs for it only when execute
 * is called.
 */
package unnamed;

public final class DeferredExecutor implements SyncGuard.CriticalSection {
    public final Dispatcher source;

    public DeferredExecutor(Dispatcher instance) {
        this.source = instance;
    }

    public static SyncGuard.CriticalSection create(Dispatcher instance) {
        return new DeferredExecutor(instance);
    }

    @Override
    public java.lang.Object execute() {
        return Dispatcher.b(this.source);
    }
}
