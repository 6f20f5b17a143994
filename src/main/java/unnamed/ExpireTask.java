/*
 * Runnable scheduled by attachTo that closes its InterstitialView with EXPIRED and no
 * out-animation.
 */
package unnamed;

public final class ExpireTask implements Runnable {
    public final InterstitialView owner;

    public ExpireTask(InterstitialView interstitialView) {
        this.owner = interstitialView;
    }

    @Override
    public final void run() {
        owner.stopAnimations(AdEventType.EXPIRED, false);
    }
}
