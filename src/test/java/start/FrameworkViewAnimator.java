package start;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets Android's own ViewAnimator run under Robolectric (robolectric.properties names this shadow in place of
 * Robolectric's). Robolectric's shadow keeps the shown child in a field of its own, while TextSwitcher.setText
 * writes into the child after the framework's field, so every second toolbar title went to the hidden child.
 */
@Implements(ViewAnimator.class)
public class FrameworkViewAnimator extends ShadowViewGroup {
}
