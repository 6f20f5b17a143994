/*
 * Applies a button drawable and tint to a CompoundButton, first from XML attributes and later from
 * setter calls. loadFromAttributes picks a drawable from buttonCompat, falling back to
 * android:button, and passes any tint attributes to CompoundButtonCompat. The setters record the
 * tint and a has-flag, then applyButtonTint wraps and mutates the current drawable, tints it and
 * sets it back on the view.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.R;
import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.CompoundButtonCompat;

public class CompoundButtonTintHelper {
    public final CompoundButton view;
    public ColorStateList buttonTintList = null;
    public PorterDuff.Mode buttonTintMode = null;
    /**
     * The has-flags tell an explicit null tint apart from one never set; applyButtonTint changes
     * the drawable only once at least one flag is true.
     */
    public boolean hasButtonTint = false;
    public boolean hasButtonTintMode = false;
    /**
     * Toggled by refreshOnce so that consecutive calls alternate between applying the tint and
     * skipping.
     */
    public boolean skipNextRefresh;

    public CompoundButtonTintHelper(CompoundButton view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        Context context = this.view.getContext();
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.CompoundButton, defStyleAttr, 0);
        ViewCompat.saveAttributeDataForStyleable(this.view, this.view.getContext(), R.styleable.CompoundButton, attrs, a.getWrappedTypeArray(), defStyleAttr, 0);
        try {
            int resourceId;
            boolean useDrawableId = false;
            // The resource id is read only when the attribute is present; an id of 0 means there
            // is no usable resource, so the drawable is left unchanged.
            if (a.hasValue(R.styleable.CompoundButton_buttonCompat) && (resourceId = a.getResourceId(R.styleable.CompoundButton_buttonCompat, 0)) != 0) {
                try {
                    this.view.setButtonDrawable(ColorStateListCache.loadDrawable(this.view.getContext(), resourceId));
                    // Set only after the drawable loads; a NotFoundException leaves it false so
                    // android:button is tried next.
                    useDrawableId = true;
                } catch (Resources.NotFoundException e) {
                    // Fall back to android:button below.
                }
            }
            if (!useDrawableId && a.hasValue(R.styleable.CompoundButton_android_button) && (resourceId = a.getResourceId(R.styleable.CompoundButton_android_button, 0)) != 0) {
                this.view.setButtonDrawable(ColorStateListCache.loadDrawable(this.view.getContext(), resourceId));
            }
            if (a.hasValue(R.styleable.CompoundButton_buttonTint)) {
                CompoundButtonCompat.setButtonTintList(this.view, a.getColorStateList(R.styleable.CompoundButton_buttonTint));
            }
            if (a.hasValue(R.styleable.CompoundButton_buttonTintMode)) {
                // An unrecognised mode value, or the -1 default, is parsed to the null fallback.
                CompoundButtonCompat.setButtonTintMode(this.view, DrawableUtils.parseTintMode(a.getInt(R.styleable.CompoundButton_buttonTintMode, -1), null));
            }
        } finally {
            // Recycled in finally so the typed array is released even if loading a drawable
            // throws.
            a.recycle();
        }
    }

    public void setButtonTintList(ColorStateList buttonTintList) {
        this.buttonTintList = buttonTintList;
        this.hasButtonTint = true;
        applyButtonTint();
    }

    public ColorStateList getButtonTintList() {
        return this.buttonTintList;
    }

    public void setButtonTintMode(PorterDuff.Mode buttonTintMode) {
        this.buttonTintMode = buttonTintMode;
        this.hasButtonTintMode = true;
        applyButtonTint();
    }

    public PorterDuff.Mode getButtonTintMode() {
        return this.buttonTintMode;
    }

    public void applyButtonTint() {
        Drawable buttonDrawable = CompoundButtonCompat.getButtonDrawable(this.view);
        // Nothing happens when the button has no drawable or no tint or mode was ever set.
        if (buttonDrawable != null && (this.hasButtonTint || this.hasButtonTintMode)) {
            // Wrapping gives a drawable that accepts tint on older platforms, and mutate keeps the
            // tint from reaching other drawables that share the same constant state.
            Drawable buttonDrawable2 = DrawableCompat.wrap(buttonDrawable).mutate();
            if (this.hasButtonTint) {
                DrawableCompat.setTintList(buttonDrawable2, this.buttonTintList);
            }
            if (this.hasButtonTintMode) {
                DrawableCompat.setTintMode(buttonDrawable2, this.buttonTintMode);
            }
            // Copies the view's current state, such as checked, so the new drawable shows the
            // right state at once instead of after the next state change.
            if (buttonDrawable2.isStateful()) {
                buttonDrawable2.setState(this.view.getDrawableState());
            }
            // The wrapped drawable replaces the original, so later calls to getButtonDrawable
            // return the wrapper.
            this.view.setButtonDrawable(buttonDrawable2);
        }
    }

    /**
     * Below API 17 the drawable's intrinsic width is added, for example 100 plus a 32-wide
     * drawable gives 132; on API 17 and above the input is returned unchanged.
     */
    public int adjustWidth(int i) {
        if (Build.VERSION.SDK_INT < 17) {
            Drawable buttonDrawable = CompoundButtonCompat.getButtonDrawable(this.view);
            if (buttonDrawable != null) {
                i += buttonDrawable.getIntrinsicWidth();
            }
        }
        return i;
    }

    /**
     * Calls alternate: the first sets the flag and applies the tint, the second clears it and
     * returns, the third applies again.
     */
    public void refreshOnce() {
        if (this.skipNextRefresh) {
            this.skipNextRefresh = false;
            return;
        }
        this.skipNextRefresh = true;
        applyButtonTint();
    }
}
