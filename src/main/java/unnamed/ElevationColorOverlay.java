/*
 * Reads the elevation-overlay settings from the theme once, in the constructor, and uses them to
 * tint a background color by elevation. applyOverlayIfSurface is the entry point. It changes a
 * color only when overlays are enabled and the color, with its alpha ignored, equals the theme
 * surface color. compositeOverlay then mixes in the overlay color by an amount from
 * calculateOverlayAlpha and puts the original alpha back.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialAttributes;

/**
 * Adds a surface tint color overlay to the surface color dependent on the provided elevation.
 */
public class ElevationColorOverlay {
    public final boolean overlayEnabled;
    public final float density;
    public final int overlayColor;
    public final int surfaceColor;

    public ElevationColorOverlay(Context context) {
        // A missing attribute falls back to false or 0, so a theme without these attributes gets
        // no overlay from applyOverlayIfSurface.
        overlayEnabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        overlayColor = ColorUtils.resolveThemeColor(context, R.attr.elevationOverlayColor, 0);
        surfaceColor = ColorUtils.resolveThemeColor(context, R.attr.colorSurface, 0);
        density = context.getResources().getDisplayMetrics().density;
    }

    public float calculateOverlayAlpha(float elevation) {
        // A zero or negative density or elevation skips the formula and yields no overlay.
        if (!(density <= 0) && !(elevation <= 0)) {
            // The ratio grows logarithmically with elevation in dp and is capped at 1. Example:
            // elevation 8 px at density 2 gives log1p(4) ≈ 1.609, times 4.5 ≈ 7.24, plus 2 ≈ 9.24,
            // divided by 100 ≈ 0.092.
            return Math.min(((((float) Math.log1p(elevation / density)) * 4.5f) + 2.0f) / 100, 1);
        }

        return 0;
    }

    public int compositeOverlay(int backgroundColor, float elevation) {
        final float overlayAlpha = calculateOverlayAlpha(elevation);
        final int backgroundAlpha = Color.alpha(backgroundColor);

        // The blend runs on an opaque copy so the background's own transparency does not skew the
        // mix; its alpha is restored on the returned color.
        final int opaqueBackgroundColor = androidx.core.graphics.ColorUtils.setAlphaComponent(backgroundColor, 0xFF);
        final int compositeColor = ColorUtils.blendColorsWithRatio(opaqueBackgroundColor, overlayColor, overlayAlpha);

        return androidx.core.graphics.ColorUtils.setAlphaComponent(compositeColor, backgroundAlpha);
    }

    /**
     * Overlays the given color with a surface overlay color with opacity relative to the given
     * elevation.
     */
    public int applyOverlayIfSurface(int backgroundColor, float elevation) {
        return overlayEnabled && isSurfaceColor(backgroundColor)
                ? compositeOverlay(backgroundColor, elevation)
                : backgroundColor;
    }

    /**
     * Returns whether elevation overlay is enabled or disabled.
     */
    public boolean isOverlayEnabled() {
        return overlayEnabled;
    }

    public final boolean isSurfaceColor(int color) {
        // Only the argument's alpha is forced to 0xFF. A surfaceColor resolved with a non-opaque
        // alpha therefore never matches.
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, 0xFF) == surfaceColor;
    }
}
