/*
 * Rebuilds a ProgressBar's drawables from its XML attributes so bitmap images repeat horizontally
 * inside rounded shapes. loadFromAttributes reads the indeterminate and progress drawables.
 * tileDrawable walks layer lists and wrapped drawables recursively, replacing each BitmapDrawable
 * with a shader-filled ShapeDrawable that is clipped when it is a progress layer. tileAnimation
 * applies the same treatment to every frame of an animation, and the first bitmap found is kept in
 * sampleTile.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.drawable.WrappedDrawable;

public class ProgressBarTileHelper {
    /**
     * Index 0 is the indeterminate drawable and index 1 the progress drawable; loadFromAttributes
     * reads them by those positions.
     */
    public static final int[] ATTRS = {android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable};
    public Bitmap sampleTile;
    public final ProgressBar progressBar;

    public ProgressBarTileHelper(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public final Shape createTileShape() {
        // The eight values are x and y radii for the four corners, rounding each corner by 5
        // pixels; the null insets leave no inner hole.
        float[] radii = {5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f};
        RoundRectShape roundRectShape = new RoundRectShape(radii, null, null);
        return roundRectShape;
    }

    public Bitmap getSampleTile() {
        return this.sampleTile;
    }

    public void loadFromAttributes(AttributeSet attributeSet, int i) {
        // Values come from the attribute set and the default style attribute i, with no default
        // style resource.
        TintTypedArray s = TintTypedArray.obtainStyledAttributes(this.progressBar.getContext(), attributeSet, ATTRS, i, 0);
        // A null result leaves the bar's current indeterminate drawable in place.
        Drawable h = s.getDrawableIfKnown(0);
        if (h != null) {
            this.progressBar.setIndeterminateDrawable(tileAnimation(h));
        }
        Drawable h2 = s.getDrawableIfKnown(1);
        if (h2 != null) {
            // The top level is not clipped (false); tileDrawable decides clipping per layer from
            // its id.
            this.progressBar.setProgressDrawable(tileDrawable(h2, false));
        }
        s.recycle();
    }

    public final Drawable tileDrawable(Drawable drawable, boolean z) {
        // For a wrapper, the inner drawable is tiled and put back into the same wrapper, which is
        // then returned.
        if (!(drawable instanceof WrappedDrawable)) {
            if (drawable instanceof LayerDrawable) {
                LayerDrawable layerDrawable = (LayerDrawable) drawable;
                int numberOfLayers = layerDrawable.getNumberOfLayers();
                Drawable[] drawableArr = new Drawable[numberOfLayers];
                for (int i = 0; i < numberOfLayers; i++) {
                    // Only progress and secondaryProgress layers are clipped, so a background
                    // layer stays full width while those layers show a fraction set by their
                    // level.
                    int id = layerDrawable.getId(i);
                    drawableArr[i] = tileDrawable(layerDrawable.getDrawable(i), id == android.R.id.progress || id == android.R.id.secondaryProgress);
                }
                // Ids are copied by index after the new LayerDrawable is built, so the ProgressBar
                // can still find the progress layers by id.
                LayerDrawable layerDrawable2 = new LayerDrawable(drawableArr);
                for (int i2 = 0; i2 < numberOfLayers; i2++) {
                    layerDrawable2.setId(i2, layerDrawable.getId(i2));
                }
                return layerDrawable2;
            } else if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                final Bitmap bitmap = bitmapDrawable.getBitmap();
                // Only the first bitmap is recorded; later bitmaps never replace it.
                if (this.sampleTile == null) {
                    this.sampleTile = bitmap;
                }
                ShapeDrawable shapeDrawable = new ShapeDrawable(createTileShape());
                // REPEAT on x tiles the image across the width, and CLAMP on y repeats the edge
                // pixels when the shape is taller than the bitmap.
                BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
                shapeDrawable.getPaint().setShader(bitmapShader);
                // Copying the color filter carries any tint from the original bitmap's paint over
                // to the tiled shape.
                shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
                if (z) {
                    // Gravity 3 is Gravity.LEFT and orientation 1 is ClipDrawable.HORIZONTAL, so
                    // the revealed width grows from the left as the level goes from 0 to 10000.
                    return new ClipDrawable(shapeDrawable, 3, 1);
                }
                return shapeDrawable;
            }
        } else {
            WrappedDrawable wrappedDrawable = (WrappedDrawable) drawable;
            Drawable b = wrappedDrawable.getWrappedDrawable();
            if (b != null) {
                wrappedDrawable.setWrappedDrawable(tileDrawable(b, z));
                return drawable;
            }
        }
        // Any other drawable type, and any wrapper with no inner drawable, is returned unchanged.
        return drawable;
    }

    public final Drawable tileAnimation(Drawable drawable) {
        // Anything that is not an AnimationDrawable is returned as is, without tiling.
        if (!(drawable instanceof AnimationDrawable)) {
            return drawable;
        }
        AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
        int numberOfFrames = animationDrawable.getNumberOfFrames();
        AnimationDrawable animationDrawable2 = new AnimationDrawable();
        animationDrawable2.setOneShot(animationDrawable.isOneShot());
        for (int i = 0; i < numberOfFrames; i++) {
            // Frames are clipped (true), and level 10000 is the maximum, so each frame shows at
            // full width.
            Drawable tileDrawable = tileDrawable(animationDrawable.getFrame(i), true);
            tileDrawable.setLevel(10000);
            animationDrawable2.addFrame(tileDrawable, animationDrawable.getDuration(i));
        }
        // The new animation's own level is also set to the maximum.
        animationDrawable2.setLevel(10000);
        return animationDrawable2;
    }
}
