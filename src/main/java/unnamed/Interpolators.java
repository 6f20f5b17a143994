/*
 * Holds shared TimeInterpolator instances and linear interpolation helpers. lerp returns f + f3 *
 * (f2 - f); for example, lerp(10, 20, 0.25) gives 12.5.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class Interpolators {
	public static final TimeInterpolator
			linearInterpolator = new LinearInterpolator(),
			fastOutSlowInInterpolator = new FastOutSlowInInterpolator(),
			fastOutLinearInInterpolator = new FastOutLinearInInterpolator(),
			linearOutSlowInInterpolator = new LinearOutSlowInInterpolator(),
			decelerateInterpolator = new DecelerateInterpolator();

	public static float lerp(float f, float f2, float f3) {
		return f + (f3 * (f2 - f));
	}

	/**
	 * Maps f5 from the range f3..f4 onto f..f2, returning f below the range and f2 above it. For
	 * example, f5 = 15 in 10..20 gives t = 0.5.
	 */
	public static float lerpClamped(float f, float f2, float f3, float f4, float f5) {
		return f5 < f3 ? f : f5 > f4 ? f2 : lerp(f, f2, (f5 - f3) / (f4 - f3));
	}

	/**
	 * Rounds the offset, not the sum: lerpInt(0, 3, 0.5) is 0 + round(1.5) = 2.
	 */
	public static int lerpInt(int i, int i2, float f) {
		return i + Math.round(f * (i2 - i));
	}
}
