/*
 * Holds the look of one calendar cell and applies it to a TextView. from reads insets, fill, text
 * and stroke colors, stroke width and shape appearance from a MaterialCalendarItem style resource
 * and passes them to the constructor, which rejects negative insets. applyTo builds shape
 * drawables from the stored values and wraps them in a ripple on Lollipop and later. It then sets
 * the result, inset by the stored rect, as the view's background.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.widget.TextView;

import androidx.core.util.Preconditions;
import androidx.core.view.ViewCompat;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

public final class CalendarItemStyle {
    public final Rect insets;
    public final ColorStateList textColor;
    public final ColorStateList fillColor;
    public final ColorStateList strokeColor;
    public final int strokeWidth;
    public final ShapeAppearanceModel shapeAppearanceModel;

    public CalendarItemStyle(
            ColorStateList fillColor,
            ColorStateList textColor,
            ColorStateList strokeColor,
            int strokeWidth,
            ShapeAppearanceModel shapeAppearanceModel,
            Rect insets) {
        // Each check throws IllegalArgumentException on a negative value; from defaults a missing
        // inset to 0, so there only a negative dimension in the style fails.
        Preconditions.checkArgumentNonnegative(insets.left);
        Preconditions.checkArgumentNonnegative(insets.top);
        Preconditions.checkArgumentNonnegative(insets.right);
        Preconditions.checkArgumentNonnegative(insets.bottom);

        // The Rect is kept by reference, so later changes to it by the caller show up in the
        // getters and in applyTo.
        this.insets = insets;
        this.textColor = textColor;
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.shapeAppearanceModel = shapeAppearanceModel;
    }

    /** Create an instance from a style resource. */
    public static CalendarItemStyle from(Context context, int styleResId) {
        // Resource id 0 is never valid, so it is rejected before any attributes are read.
        Preconditions.checkArgument(
                styleResId != 0, "Cannot create a CalendarItemStyle with a styleResId of 0");

        TypedArray typedArray =
                context.obtainStyledAttributes(
                        styleResId, R.styleable.MaterialCalendarItem);
        // Each inset is read with getDimensionPixelOffset and is 0 when its attribute is missing.
        int insetLeft =
                typedArray.getDimensionPixelOffset(
                        R.styleable.MaterialCalendarItem_android_insetLeft, 0);
        int insetTop =
                typedArray.getDimensionPixelOffset(
                        R.styleable.MaterialCalendarItem_android_insetTop, 0);
        int insetRight =
                typedArray.getDimensionPixelOffset(
                        R.styleable.MaterialCalendarItem_android_insetRight, 0);
        int insetBottom =
                typedArray.getDimensionPixelOffset(
                        R.styleable.MaterialCalendarItem_android_insetBottom, 0);
        Rect insets = new Rect(insetLeft, insetTop, insetRight, insetBottom);
        ColorStateList fillColor =
                MaterialResources.getColorStateList(
                        context, typedArray, R.styleable.MaterialCalendarItem_itemFillColor);
        ColorStateList textColor =
                MaterialResources.getColorStateList(
                        context, typedArray, R.styleable.MaterialCalendarItem_itemTextColor);
        ColorStateList strokeColor =
                MaterialResources.getColorStateList(
                        context, typedArray, R.styleable.MaterialCalendarItem_itemStrokeColor);
        // getDimensionPixelSize rounds, and a non-zero width is never rounded down to 0 pixels.
        int strokeWidth =
                typedArray.getDimensionPixelSize(
                        R.styleable.MaterialCalendarItem_itemStrokeWidth, 0);
        // The shape appearance and its overlay are both resolved from resource ids, each 0 when
        // its attribute is missing.
        ShapeAppearanceModel shapeAppearanceModel =
                ShapeAppearanceModel.builder(
                        context,
                        typedArray.getResourceId(
                                R.styleable.MaterialCalendarItem_itemShapeAppearance, 0),
                        typedArray.getResourceId(
                                R.styleable.MaterialCalendarItem_itemShapeAppearanceOverlay, 0))
                        .build();

        // Recycled only after every value has been copied out, since the array must not be read
        // after recycle.
        typedArray.recycle();

        return new CalendarItemStyle(
                fillColor, textColor, strokeColor, strokeWidth, shapeAppearanceModel, insets);
    }

    public int getBottomInset() {
        return insets.bottom;
    }

    public int getTopInset() {
        return insets.top;
    }

    /**
     * Two drawables share one shape model: the first gets the fill and stroke and is the visible
     * content, while the second is used as the ripple mask so the ripple keeps the cell's shape.
     */
    public void applyTo(TextView itemView) {
        MaterialShapeDrawable cellShape = new MaterialShapeDrawable();
        MaterialShapeDrawable cellShapeWithMask = new MaterialShapeDrawable();
        cellShape.setShapeAppearanceModel(shapeAppearanceModel);
        cellShapeWithMask.setShapeAppearanceModel(shapeAppearanceModel);

        cellShape.setFillColor(fillColor);
        cellShape.setStroke(strokeWidth, strokeColor);

        itemView.setTextColor(textColor);

        Drawable background;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The ripple color is the text color list with alpha 30 out of 255, about 12 percent
            // opacity, set on every color in the list.
            ColorStateList rippleColor = textColor.withAlpha(30);
            background = new RippleDrawable(rippleColor, cellShape, cellShapeWithMask);
        } else {
            // Below Lollipop there is no ripple, only the plain filled and stroked shape.
            background = cellShape;
        }

        // The InsetDrawable draws the background shrunk by the four insets, so the cell leaves
        // that much space around its shape.
        ViewCompat.setBackground(
                itemView, new InsetDrawable(background, insets.left, insets.top, insets.right, insets.bottom));
    }
}
