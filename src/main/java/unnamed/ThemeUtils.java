/*
 * Theme attribute helpers for AppCompat widgets. Single-attribute lookups fill the one slot of the
 * static TEMP_STATE_ARRAY with the attribute, obtain a TintTypedArray and recycle it in a finally
 * block. A per-thread TypedValue serves as scratch space for resolving attributes.
 * getDisabledThemeColor prefers the disabled state of a stateful color list, and otherwise scales
 * the attribute color's alpha by a float resolved from the theme.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.R;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.ColorUtils;

public class ThemeUtils {
    public static final int[] CHECKED_STATE_SET = {16842912};
    /**
     * The negated id matches states in which that state is off, following Android's state-set
     * convention.
     */
    public static final int[] DISABLED_STATE_SET = {-16842910};
    public static final int[] EMPTY_STATE_SET = new int[0];
    public static final int[] FOCUSED_STATE_SET = {16842908};
    public static final int[] PRESSED_STATE_SET = {16842919};
    public static final int[] TEMP_STATE_ARRAY = new int[1];
    /**
     * Each thread gets its own reusable TypedValue, handed out by getTypedValue.
     */
    public static final ThreadLocal<TypedValue> tempTypedValue = new ThreadLocal();

    public static void checkAppCompatTheme(View view, Context context) {
        // A theme without windowActionBar only triggers a logged error; nothing is thrown, and the
        // array is recycled either way.
        TypedArray a = context.obtainStyledAttributes(R.styleable.AppCompatTheme);
        try {
            if (!a.hasValue(R.styleable.AppCompatTheme_windowActionBar)) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("View ");
                stringBuilder.append(view.getClass());
                stringBuilder.append(" is an AppCompat widget that can only be used with a Theme.AppCompat theme (or descendant).");
                Log.e("ThemeUtils", stringBuilder.toString());
            }
        } finally {
            a.recycle();
        }
    }

    public static int getDisabledThemeColor(Context context, int attr) {
        ColorStateList csl = getThemeAttrColorStateList(context, attr);
        // A stateful list answers for DISABLED_STATE_SET, falling back to its default color when
        // no state matches. A null or stateless list falls through to alpha scaling.
        if (csl != null && csl.isStateful()) {
            return csl.getColorForState(DISABLED_STATE_SET, csl.getDefaultColor());
        }
        TypedValue tv = getTypedValue();
        // The resolved value lands in the thread's shared TypedValue and is read as a float.
        context.getTheme().resolveAttribute(16842803, tv, true);
        return applyAlphaToThemeColor(context, attr, tv.getFloat());
    }

    public static int getThemeAttrColor(Context context, int attr) {
        int[] iArr = TEMP_STATE_ARRAY;
        iArr[0] = attr;
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, null, iArr);
        try {
            // A missing or non-color attribute yields 0, which is fully transparent.
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    public static int applyAlphaToThemeColor(Context context, int attr, float alpha) {
        int color = getThemeAttrColor(context, attr);
        // Example: a color with alpha 255 scaled by 0.38 gives round(96.9) = 97.
        return ColorUtils.setAlphaComponent(color, Math.round(((float) Color.alpha(color)) * alpha));
    }

    public static ColorStateList getThemeAttrColorStateList(Context context, int attr) {
        int[] iArr = TEMP_STATE_ARRAY;
        iArr[0] = attr;
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, null, iArr);
        try {
            return a.getColorStateList(0);
        } finally {
            a.recycle();
        }
    }

    /**
     * Created lazily once per thread. The same instance comes back on every call on that thread,
     * so a caller must finish with it before the next call.
     */
    public static TypedValue getTypedValue() {
        ThreadLocal<TypedValue> threadLocal = tempTypedValue;
        TypedValue tv = (TypedValue) threadLocal.get();
        if (tv != null) {
            return tv;
        }
        tv = new TypedValue();
        threadLocal.set(tv);
        return tv;
    }
}
