package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

public final class DrawableFactory {

    /**
     * Scales value into the range and rounds it down to a multiple of the scaled step.
     */
    public static float snapToStep(float value, float valueRange, float valueStep) {
        // valueRange must be non-zero, or the result is Infinity or NaN.
        float fraction = value / valueRange;
        if (valueStep > 0.0F) {
            float stepFraction = valueStep / valueRange;
            // The int cast truncates toward zero. For example, value 37, range 100 and step 10
            // give 0.37 / 0.1 = 3.7, so the result is 3 * 0.1 = 0.3. Negative values round up
            // toward zero.
            fraction = (int) (fraction / stepFraction) * stepFraction;
        }
        return fraction;
    }

    public static GradientDrawable createRoundedDrawable(float borderRadius, int orientation,
                                                         int color1, int color2, float strokeWidth, int strokeColor) {
        GradientDrawable gradient = createGradientDrawable(orientation, color1, color2);
        if (borderRadius > 0)
            gradient.setCornerRadius(borderRadius);
        // The stroke is applied only with both a positive width and a non-zero colour. The width
        // is truncated, so 2.7 becomes 2.
        if (strokeWidth > 0 && strokeColor != 0)
            gradient.setStroke((int)strokeWidth, strokeColor);
        return gradient;
    }

    /**
     * Orientation 0 gives a horizontal gradient, anything else a vertical one.
     */
    public static GradientDrawable createGradientDrawable(int orientation, int colorX, int colorY) {
        return (orientation == 0)
                ? new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{colorX, colorY})
                : new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{colorX, colorY});
    }

    public static ShapeDrawable createStarDrawable(float fraction, int starCount, int fillColor, int emptyColor, int whiteColor) {
        final StarShape starShape;
        starShape = new StarShape(fraction, starCount, fillColor, emptyColor, whiteColor);
        return new ShapeDrawable(starShape);
    }

    public static StatefulGradientDrawable createSolidDrawable(float borderRadius,
                                                               int color, float strokeWidth, int strokeColor) {
        StatefulGradientDrawable gradient = new StatefulGradientDrawable();
        if (borderRadius > 0)
            gradient.setCornerRadius(borderRadius);
        gradient.setColor(color);
        if (strokeWidth > 0 && strokeColor != 0)
            gradient.setStroke((int)strokeWidth, strokeColor);
        return gradient;
    }

    public static StatefulGradientDrawable createTintedDrawable(float borderRadius,
                                                ColorStateList tintList, float strokeWidth, int strokeColor) {
        StatefulGradientDrawable gradient = new StatefulGradientDrawable();
        if (borderRadius > 0)
            gradient.setCornerRadius(borderRadius);
        gradient.setColor(tintList);
        if (strokeWidth > 0 && strokeColor != 0)
            gradient.setStroke((int)strokeWidth, strokeColor);
        return gradient;
    }

    public static final class StarShape
            extends Shape {
        public Paint fillPaint, secondaryPaint;
        public Path path;
        public float fraction;
        public int starCount;
        public int color;

        /**
         * The colour in whiteColor is used only for the overlay outside the stars.
         */
        public StarShape(float percentage, int stars, int fillColor, int emptyColor, int whiteColor) {
            path = new Path();
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fraction = percentage;
            starCount = stars;
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(fillColor);
            secondaryPaint.setStyle(Paint.Style.FILL);
            secondaryPaint.setColor(emptyColor);
            this.color = whiteColor;
        }

        @Override
        public StarShape clone() {
            return new StarShape(fraction, starCount,
                    fillPaint.getColor(), secondaryPaint.getColor(), this.color);
        }

        @Override
        public void draw(Canvas canvas, Paint p) {
            float sizeW = canvas.getWidth();
            float sizeH = canvas.getHeight();

            // Each star gets a square cell whose side is the smaller of the height and the width
            // per star. For example, 400x100 with 5 stars gives cells of 80 and startY 10.
            float sizeX = sizeW / starCount;
            float sizeY = sizeH;
            int realSize = (int) ((sizeY < sizeX) ? sizeY : sizeX);
            int startY = (int) (sizeH - realSize) / 2;

            /**
             * Paint the filled and the empty part of our surface as rectangles.
             */
            int fillPos = (int) (fraction * (realSize * starCount));
            // The row is left-aligned. Fill and empty bars stop 2 pixels above the cell bottom.
            // Fraction 0.5 over 5 cells of 80 puts fillPos at 200.
            canvas.drawRect(new Rect(0, startY, fillPos, startY + realSize - 2), fillPaint);
            canvas.drawRect(new Rect(fillPos, startY, (int) (realSize * starCount), startY + realSize - 2), secondaryPaint);
            // From here on, sizeX and sizeY hold the centre of the current star.
            sizeX = realSize / 2.0F;
            sizeY = startY + sizeX;

            /**
             * Set the ray radius slightly below half of a star's size.
             */
            float realRadius = 0.98F * realSize * 0.5F;
            /**
             * Radius of the inner points between two rays.
             */
            float realInner = realRadius * 0.4F;
            /**
             * Angle between two neighbouring rays.
             */
            double raySize = 1.2566370614359172;
            /**
             * Inverse fill type: the stars are cut out of the overlay.
             */
            path.reset();
            // Painted with p, this covers everything outside the stars, so the bars show only
            // through the star outlines.
            path.setFillType(Path.FillType.INVERSE_WINDING);
            for (int i = 0; i < starCount; i++) {
                /**
                 * The first ray points straight up.
                 */
                double startRot = -1.5707999467849731;
                path.moveTo((float) (sizeX + Math.cos(startRot) * realRadius),
                        (float) (sizeY + Math.sin(startRot) * realRadius));

                /**
                 * Inner point between the first and the second ray.
                 */
                double commonInner = -0.9424814160670145;
                // This sits a half-step (36 degrees) after the first ray.
                path.lineTo((float) (sizeX + Math.cos(commonInner) * realInner),
                            (float) (sizeY + Math.sin(commonInner) * realInner));

                /**
                 * The four remaining rays, each followed by the inner point after it.
                 */
                for (int s = 1; s < 5; s++) {
                    // Rays are 72 degrees apart, and each inner point is offset by a further 36
                    // degrees.
                    double rayRot = s * raySize + startRot;
                    path.lineTo((float) (sizeX + Math.cos(rayRot) * realRadius),
                                (float) (sizeY + Math.sin(rayRot) * realRadius));
                    commonInner = rayRot + 0.6283185307179586;
                    path.lineTo((float) (sizeX + Math.cos(commonInner) * realInner),
                                (float) (sizeY + Math.sin(commonInner) * realInner));
                }

                /**
                 * Complete this star and move on to the next one.
                 */
                path.close();
                // Moves the centre one cell to the right.
                sizeX = realSize + sizeX;
            }
            // This changes the colour of the paint passed in by the caller.
            p.setColor(this.color);
            canvas.drawPath(path, p);
        }
    }

    public static final class StatefulGradientDrawable
            extends GradientDrawable {
        /**
         * While this is non-null, the drawable reports itself as stateful and recolours on every
         * state change.
         */
        public ColorStateList tintList = null;

        public StatefulGradientDrawable() {
            super();
        }

        @Override
        public final boolean isStateful() {
            return tintList != null;
        }

        @Override
        public final boolean onStateChange(int[] state) {
            ColorStateList tintList = this.tintList;
            if (tintList != null) {
                // The int overload keeps tintList, so later state changes still apply the list.
                // States without a match become 0.
                setColor(tintList.getColorForState(state, 0));
                return true;
            }
            return false;
        }

        @Override
        public final void setColor(ColorStateList colorStateList) {
            // The colour for the current state is applied immediately. A null list sets colour 0
            // and turns off state tracking.
            tintList = colorStateList;
            if (colorStateList == null)
                setColor(0);
            else
                setColor(tintList.getColorForState(getState(), 0));
        }
    }
}
