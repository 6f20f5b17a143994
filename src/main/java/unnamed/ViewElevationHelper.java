/*
 * Sets view outlines and state-driven elevation animations. setElevationStates builds a
 * StateListAnimator in code from a default elevation. applyStateListAnimator instead loads one
 * named by the stateListAnimator attribute from the layout attributes or the style.
 */
package unnamed;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.R;
import com.google.android.material.internal.ThemeEnforcement;

/**
 * Utility to assist Views with supporting elevation.
 */
public class ViewElevationHelper {

    /**
     * The array holds a single attribute, so its value is read at index 0 of the TypedArray.
     */
    public static final int[] STATE_LIST_ANIMATOR_ATTRS = new int[]{android.R.attr.stateListAnimator};

    /**
     * Outlines the view by its bounds.
     */
    public static void setBoundsOutline(View view) {
        view.setOutlineProvider(ViewOutlineProvider.BOUNDS);
    }

    /**
     * Configures View elevation state using
     * {@link StateListAnimator} to assign different animations to different View states.
     */
    public static void setElevationStates(View view,
                                          float defaultElevation) {
        // The two animated transitions share this resource duration, while the fallback state uses
        // 0 so the change happens at once.
        int elevationDuration = view.getResources().getInteger(R.integer.app_bar_elevation_anim_duration);
        StateListAnimator elevationAnimator = new StateListAnimator();
        // enabled, liftable and not lifted: no elevation
        int[] enabledLiftableState = new int[]{android.R.attr.enabled, R.attr.state_liftable, -R.attr.state_lifted};
        ObjectAnimator liftableAnimator = ObjectAnimator.ofFloat(view, "elevation", 0).setDuration(elevationDuration);
        // A StateListAnimator uses the first state set that matches the view, so this more
        // specific liftable-but-not-lifted entry must come before the plain enabled one, or it
        // would never be reached.
        elevationAnimator.addState(enabledLiftableState, liftableAnimator);
        // enabled: default elevation
        liftableAnimator = ObjectAnimator.ofFloat(view, "elevation", defaultElevation).setDuration(elevationDuration);
        elevationAnimator.addState(new int[]{android.R.attr.enabled}, liftableAnimator);
        //animator for all other states
        liftableAnimator = ObjectAnimator.ofFloat(view, "elevation", 0).setDuration(0);
        // An empty state set matches any state, so disabled views drop straight to elevation 0;
        // this entry must stay last.
        elevationAnimator.addState(new int[0], liftableAnimator);
        view.setStateListAnimator(elevationAnimator);
    }

    public static void applyStateListAnimator(
            View v, AttributeSet attributes, int defStyleAttr, int defStyleRes) {
        Context context = v.getContext();
        TypedArray typedArray = ThemeEnforcement.obtainStyledAttributes(context, attributes, STATE_LIST_ANIMATOR_ATTRS, defStyleAttr, defStyleRes);
        try {
            // If the attribute has no value, the view's current animator is left in place rather
            // than cleared.
            if (typedArray.hasValue(0)) {
                int resId = typedArray.getResourceId(0, 0);
                v.setStateListAnimator(AnimatorInflater.loadStateListAnimator(context, resId));
            }
        } finally {
            // Recycling in finally releases the TypedArray even when loading the animator throws.
            typedArray.recycle();
        }
    }
}
