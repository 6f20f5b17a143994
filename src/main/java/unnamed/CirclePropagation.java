/*
 * Computes how long a view that is appearing or disappearing waits before its transition starts.
 * The delay scales with the view's distance from an epicenter, measured against the diagonal of
 * the scene root.
 */
package unnamed;

import android.graphics.Rect;
import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;
import androidx.transition.VisibilityPropagation;

public class CirclePropagation extends VisibilityPropagation {
	public float mPropagationSpeed = 3.0f;

	public static float distance(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
	}

	@Override
	public long getStartDelay(ViewGroup sceneRoot, Transition transition,
							  TransitionValues startValues, TransitionValues endValues) {
		if (startValues == null && endValues == null) {
			return 0;
		}
		// By default the start values are used with a negative multiplier, which gives a negative
		// delay. When end values exist and the start visibility is not 0, the end values are used
		// with a positive delay.
		int directionMultiplier = -1;
		TransitionValues viewInfo = startValues;
		if (endValues != null && getViewVisibility(startValues) != 0) {
			directionMultiplier = 1;
			viewInfo = endValues;
		}
		int centerX = getViewX(viewInfo);
		int centerY = getViewY(viewInfo);
		Rect epicenter = transition.getEpicenter();
		int cX;
		int cY;
		if (epicenter != null) {
			cX = epicenter.centerX();
			cY = epicenter.centerY();
		} else {
			int[] loc = new int[2];
			sceneRoot.getLocationOnScreen(loc);
			// When there is no epicenter, the centre of the scene root on screen, including its
			// translation, is used.
			cX = Math.round(loc[0] + (sceneRoot.getWidth() / 2) + sceneRoot.getTranslationX());
			cY = Math.round(loc[1] + (sceneRoot.getHeight() / 2) + sceneRoot.getTranslationY());
		}

		// Dividing by the root's diagonal makes the result a fraction, so a view one full diagonal
		// away from the centre gets 1.0.
		float distance =
				distance(centerX, centerY, cX, cY) / distance(0, 0,
						sceneRoot.getWidth(), sceneRoot.getHeight());
		long duration = transition.getDuration();
		if (duration < 0) {
			// fall back to a default duration
			duration = 300;
		}
		// Example: a duration of 300, speed 3, distance 0.5 and multiplier 1 give round(300 / 3 *
		// 0.5) = 50.
		return Math.round(duration * directionMultiplier / mPropagationSpeed * distance);
	}
}
