package unnamed;

public final class ReleaseTask implements Runnable {
    public final ResourceOwner owner;

    public ReleaseTask(ResourceOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Holds the owner's lock so the resource cannot be swapped or cleared between the null
        // check and release.
        synchronized (ResourceOwner.getLock(this.owner)) {
            if (ResourceOwner.getResource(this.owner) != null) {
                ResourceOwner.getResource(this.owner).release();
            }
            return;
        }
    }
}
