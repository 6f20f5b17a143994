/*
 * On each global layout pass, checks whether the ad layout is visible; the first time it is,
 * removes both watchers and starts its impression and animations.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class GlobalLayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AdLayout layout;

    public GlobalLayoutWatcher(AdLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onGlobalLayout() {
        if (AdViewUtils.isVisible(layout, true)) {
            AdLayout.removeListeners(layout);
            AdLayout.startAnimations(layout);
        }
    }
}
