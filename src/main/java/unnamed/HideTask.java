/*
 * Runnable that ends a delayed hide by notifying the enclosing host, then reporting the stored
 * action through notifyStatus.
 */
package unnamed;

public final class HideTask implements Runnable {

    public final InterstitialView target;
    public final int action;

    public HideTask(InterstitialView target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public final void run() {
        InterstitialView.notifyClosed(target);
        target.notifyStatus(action);
    }
}
