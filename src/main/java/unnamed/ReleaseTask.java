package unnamed;

public final class ReleaseTask implements Runnable {
    public final OnCanceledForwarder owner;

    public ReleaseTask(OnCanceledForwarder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Holds the owner's lock so the listener cannot be swapped or cleared between the null
        // check and the call.
        synchronized (OnCanceledForwarder.getLock(this.owner)) {
            if (OnCanceledForwarder.getListener(this.owner) != null) {
                OnCanceledForwarder.getListener(this.owner).onCanceled();
            }
            return;
        }
    }
}
