/*
 * Runnable that, when run, hands its captured IOException to the listener that
 * ErrorDispatcher.getListener returns for the owner.
 */
package unnamed;

import java.io.IOException;

public final class IoErrorRunnable implements Runnable {
    public final IOException error;
    public final ErrorDispatcher owner;

    public IoErrorRunnable(ErrorDispatcher owner, IOException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final void run() {
        ErrorDispatcher.getListener(this.owner).onError(this.error);
    }
}
