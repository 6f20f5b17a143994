/*
 * Once the label's entry animation ends, clears that animation and selects the TextView, which is
 * what lets its single-line MARQUEE text start scrolling.
 */
package unnamed;

import android.view.animation.Animation;
import android.widget.TextView;

public final class MarqueeStartListener implements Animation.AnimationListener {

    public final TextView label;

    public MarqueeStartListener(BannerAdController controller, TextView label) {
        this.label = label;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        label.clearAnimation();
        label.setSelected(true);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
