/*
 * Keeps image tint state for an ImageView and reapplies it to whatever drawable the view currently
 * shows. loadAttributes reads the srcCompat drawable and tint attributes at inflation. The tint
 * setters record a list or mode in mImageTint, and they and setImageResource each end by calling
 * applyImageTint. applyImageTint first tries the tint read back through ImageViewCompat when
 * shouldApplyFrameworkTint allows it. Otherwise it falls back to mImageTint, then mFrameworkTint,
 * and mTmpInfo is the scratch object tintDrawable refills on each call.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AppCompatImageHelper {

    public final ImageView mView;

    /**
     * Tint set through the support setters; it stays null until one of them is first called, and
     * until then both getters return null.
     */
    public TintInfo mImageTint;
    /**
     * Used by applyImageTint only when mImageTint is null; above API 21 whether it is non-null
     * also decides if the ImageViewCompat tint is tried first.
     */
    public TintInfo mFrameworkTint;

    /**
     * Reused by tintDrawable instead of allocating a new TintInfo on each tint pass.
     */
    public TintInfo mTmpInfo;

    public AppCompatImageHelper(ImageView view) {
        mView = view;
    }

    /**
     * True below Lollipop, where RippleDrawable cannot be present, or when the background is not a
     * RippleDrawable; a null background also gives true, since instanceof is false for null.
     */
    public boolean hasNoRippleBackground() {
        final Drawable background = mView.getBackground();
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                || !(background instanceof RippleDrawable);
    }

    /**
     * Reads the AppCompatImageView styleable with defStyleAttr and no default style resource, then
     * applies srcCompat, tint and tintMode in that order.
     */
    public void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(mView.getContext(), attrs,
                R.styleable.AppCompatImageView, defStyleAttr, 0);
        // Gets the same attrs, styleable and defStyleAttr as the obtain call above, so the saved
        // data matches what is read below.
        ViewCompat.saveAttributeDataForStyleable(
                mView,
                mView.getContext(),
                R.styleable.AppCompatImageView,
                attrs,
                a.getWrappedTypedArray(),
                defStyleAttr,
                0
        );
        // The finally block recycles the array even if loading the drawable or parsing a value
        // throws.
        try {
            Drawable drawable = mView.getDrawable();
            if (drawable == null) {
                // Only load srcCompat when the view has no drawable yet
                final int id = a.getResourceId(R.styleable.AppCompatImageView_srcCompat, -1);
                // -1 is the default passed above, so it means the srcCompat attribute is absent.
                if (id != -1) {
                    drawable = ColorStateListCache.loadDrawable(mView.getContext(), id);
                    if (drawable != null) {
                        mView.setImageDrawable(drawable);
                    }
                }
            }

            // Runs on either the drawable already in the view or the one just loaded from
            // srcCompat.
            if (drawable != null) {
                DrawableUtils.fixDrawable(drawable);
            }

            if (a.hasValue(R.styleable.AppCompatImageView_tint)) {
                ImageViewCompat.setImageTintList(mView,
                        a.getColorStateList(R.styleable.AppCompatImageView_tint));
            }
            if (a.hasValue(R.styleable.AppCompatImageView_tintMode)) {
                // A tintMode value that is absent reads as -1 and is passed with a null fallback
                // to parseTintMode.
                ImageViewCompat.setImageTintMode(mView, DrawableUtils.parseTintMode(
                        a.getInt(R.styleable.AppCompatImageView_tintMode, -1), null));
            }
        } finally {
            a.recycle();
        }
    }


    /**
     * A resId of 0 clears the image, and a failed load (null drawable) also leaves the view with
     * no image; in both cases the tint is then reapplied to whatever is now set.
     */
    public void setImageResource(int resId) {
            if (resId != 0) {
                Drawable d = ColorStateListCache.loadDrawable(mView.getContext(), resId);
                if (d != null) {
                    DrawableUtils.fixDrawable(d);
                }
                mView.setImageDrawable(d);
            } else {
                mView.setImageDrawable(null);
            }

        applyImageTint();
    }

    /**
     * @see ImageViewCompat#setImageTintList(ImageView, ColorStateList)
     */
    public void setSupportImageTintList(ColorStateList tint) {
        if (mImageTint == null) {
            mImageTint = new TintInfo();
        }
        mImageTint.tintList = tint;
        // Marks the list as given even when tint is null, so an explicit null is recorded rather
        // than treated as unset.
        mImageTint.hasTintList = true;

        applyImageTint();
    }

    /**
     * @see ImageViewCompat#getImageTintList(ImageView)
     */
    public ColorStateList getSupportImageTintList() {
        return mImageTint != null ? mImageTint.tintList : null;
    }

    /**
     * @see ImageViewCompat#setImageTintMode(ImageView, PorterDuff.Mode)
     */
    public void setSupportImageTintMode(PorterDuff.Mode tintMode) {
        if (mImageTint == null) {
            mImageTint = new TintInfo();
        }
        mImageTint.tintMode = tintMode;
        // Marks the mode as given even when tintMode is null, in the same way as the tint list
        // setter.
        mImageTint.hasTintMode = true;

        applyImageTint();
    }

    /**
     * @see ImageViewCompat#getImageTintMode(ImageView)
     */
    public PorterDuff.Mode getSupportImageTintMode() {
        return mImageTint != null ? mImageTint.tintMode : null;
    }

    /**
     * Does nothing when the view has no drawable, so a tint set before an image is applied only on
     * a later call.
     */
    public void applyImageTint() {
        final Drawable drawable = mView.getDrawable();
        if (drawable != null) {
            DrawableUtils.fixDrawable(drawable);
        }

        if (drawable != null) {
            // If the ImageViewCompat tint was applied, it wins and mImageTint and mFrameworkTint
            // are not used on this pass.
            if (shouldApplyFrameworkTint() && tintDrawable(drawable)) {
                return;
            }

            if (mImageTint != null) {
                DrawableTintHelper.applyTint(drawable, mImageTint, mView.getDrawableState());
            } else if (mFrameworkTint != null) {
                DrawableTintHelper.applyTint(drawable, mFrameworkTint, mView.getDrawableState());
            }
        }
    }

    /**
     * Copies only the non-null tint list and mode reported by ImageViewCompat into the cleared
     * scratch info; returns true and tints only if at least one was found, and leaves the drawable
     * untouched when it returns false.
     */
    public final boolean tintDrawable(Drawable drawable) {
        if (mTmpInfo == null) {
            mTmpInfo = new TintInfo();
        }
        final TintInfo tintInfo = mTmpInfo;
        tintInfo.clear();

        final ColorStateList tintList = ImageViewCompat.getImageTintList(mView);
        if (tintList != null) {
            tintInfo.hasTintList = true;
            tintInfo.tintList = tintList;
        }

        final PorterDuff.Mode mode = ImageViewCompat.getImageTintMode(mView);
        if (mode != null) {
            tintInfo.hasTintMode = true;
            tintInfo.tintMode = mode;
        }

        if (tintInfo.hasTintList || tintInfo.hasTintMode) {
            DrawableTintHelper.applyTint(drawable, tintInfo, mView.getDrawableState());
            return true;
        }

        return false;
    }

    /**
     * Example: on SDK 28 the result is whether mFrameworkTint is set, on SDK 21 it is true, and on
     * SDK 19 it is false.
     */
    public final boolean shouldApplyFrameworkTint() {
        final int sdk = Build.VERSION.SDK_INT;
        if (sdk > 21) {
            return mFrameworkTint != null;
        } else if (sdk == 21) {
            // On API 21 the tint is always applied
            return true;
        }

        return false;
    }
}
