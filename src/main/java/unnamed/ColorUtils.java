/*
 * Static color helpers for Android views: they scale alpha, look up theme attributes through
 * Material's attribute resolver, and composite two ARGB ints. blendViewColors chains the helpers.
 * It resolves both attributes with resolveViewColorAttr, scales the second color's alpha in
 * blendColorsWithRatio, then draws it over the first in blendColors.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import com.google.android.material.resources.MaterialAttributes;

public class ColorUtils {
    /**
     * Multiplies the color's existing alpha by alpha/255 instead of replacing it. For example, a
     * color with alpha 200 and alpha 128 gives 200*128/255 = 100 after integer division.
     */
    public static int withAlpha(int color, int alpha) {
        int baseAlpha = Color.alpha(color);
        int calculatedAlpha = baseAlpha * alpha / 255;
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, calculatedAlpha);
    }

    public static int resolveThemeColor(Context context, int attribute, int defaultColor) {
        TypedValue value = MaterialAttributes.resolve(context, attribute);
        // Falls back to defaultColor only when the theme cannot resolve the attribute.
        return value != null ? value.data : defaultColor;
    }

    public static int resolveThemeColorByName(Context context, int attribute, String colorName) {
        return MaterialAttributes.resolveOrThrow(context, attribute, colorName);
    }

    public static int resolveViewColorAttr(View view, int attribute) {
        return MaterialAttributes.resolveOrThrow(view, attribute);
    }

    public static int resolveViewColor(View view, int attribute, int defaultColor) {
        return resolveThemeColor(view.getContext(), attribute, defaultColor);
    }

    public static int blendColors(int colorA, int colorB) {
        // compositeColors takes the foreground first, so colorB is drawn over colorA.
        return androidx.core.graphics.ColorUtils.compositeColors(colorB, colorA);
    }

    public static int blendColorsWithRatio(int colorA, int colorB, float ratio) {
        // Scales colorB's alpha by ratio, e.g. alpha 255 and ratio 0.5 give round(127.5) = 128.
        // setAlphaComponent rejects a result outside 0..255, so ratio should stay within 0..1.
        int scaledAlpha = Math.round(Color.alpha(colorB) * ratio);
        int blendColor = androidx.core.graphics.ColorUtils.setAlphaComponent(colorB, scaledAlpha);
        return blendColors(colorA, blendColor);
    }

    public static int blendViewColors(View view, int colorA, int colorB, float ratio) {
        // colorA and colorB here are attribute ids, not colors, and resolveOrThrow throws when the
        // view's theme lacks either of them.
        int baseColor = resolveViewColorAttr(view, colorA);
        int blendColor = resolveViewColorAttr(view, colorB);
        return blendColorsWithRatio(baseColor, blendColor, ratio);
    }
}
