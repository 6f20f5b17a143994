/*
 * On each scroll change, checks whether the ad layout is visible; the first time it is, removes
 * both watchers so neither fires again, then starts its impression and animations.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class ScrollChangeWatcher implements ViewTreeObserver.OnScrollChangedListener {
    public final AdLayout layout;

    public ScrollChangeWatcher(AdLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onScrollChanged() {
        if (AdViewUtils.isVisible(layout, true)) {
            AdLayout.removeListeners(layout);
            AdLayout.startAnimations(layout);
        }
    }
}
