/*
 * Forwards the rendered ad's ready, progress and dismissed events to the controller's callbacks,
 * passing bannerView as the source; tick events are ignored.
 */
package unnamed;

public final class BannerEventAdapter implements BannerEventListener {

    public final BannerAdController controller;

    public BannerEventAdapter(BannerAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdReady() {
        controller.onReady(controller.bannerView);
    }

    @Override
    public void onAdProgress(int percent) {
        controller.onProgress(controller.bannerView, percent);
    }

    @Override
    public void onAdDismissed() {
        controller.onDismissed(controller.bannerView);
    }

    @Override
    public void onAdTick(int leftSeconds) {
    }
}
