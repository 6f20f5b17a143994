/*
 * Remote task that, when executed, asks the asset module service on the owner's connection to
 * record a completed module. It passes the package name, a bundle built from requestCode and tag,
 * a request bundle and a ModuleCompletedCallback that carries the owner, the second tracker,
 * requestCode, tag and flags.
 */
package unnamed;

import android.os.RemoteException;

public final class ModuleCompletionNotifier extends RemoteTask {

    public final int requestCode;
    public final String tag;
    public final ResultTracker listener;
    public final int flags;
    public final PackLocationStore owner;

    public ModuleCompletionNotifier(PackLocationStore owner, ResultTracker listener, int requestCode, String
            tag, ResultTracker listener2, int flags) {
        // The first tracker goes to RemoteTask; the second is kept for the completion callback.
        super(listener);
        this.owner = owner;
        this.requestCode = requestCode;
        this.tag = tag;
        this.listener = listener2;
        this.flags = flags;
    }

    @Override
    public final void execute() {
        try {
            ((AssetModuleService) PackLocationStore.getServiceConnection(owner).getService()).notifyModuleCompleted(
                    PackLocationStore.getPackageName(owner),
                    PackLocationStore.createModuleBundle(requestCode, tag),
                    PackLocationStore.createRequestBundle(),
                    new ModuleCompletedCallback(owner, listener, requestCode, tag, flags));
        } catch (RemoteException e) {
            // A RemoteException is only logged, and execute returns normally.
            PackLocationStore.getLogger().error(e, "notifyModuleCompleted");
        }
    }
}
