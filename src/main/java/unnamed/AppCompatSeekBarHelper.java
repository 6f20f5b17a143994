/*
 * Adds tick-mark support to a SeekBar on top of the behavior inherited from ProgressBarTileHelper.
 * loadFromAttributes reads the thumb, the tick mark drawable and its tint settings from
 * AppCompatSeekBar styled attributes. The tint fields it fills in are applied by applyTickMarkTint
 * whenever a tick mark drawable is present. The remaining public methods draw the tick marks onto
 * a canvas and copy the bar's current drawable state into the tick mark drawable.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.R;
import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

public class AppCompatSeekBarHelper extends ProgressBarTileHelper {
    public final SeekBar seekBar;

    public Drawable tickMarkDrawable;

    public ColorStateList tickMarkTintList = null;
    public PorterDuff.Mode tickMarkTintMode = null;
    /**
     * Each flag records that its attribute was present, so a tint list or mode that is null is
     * still applied instead of being treated as unset.
     */
    public boolean hasTickMarkTint = false;
    public boolean hasTickMarkTintMode = false;

    public AppCompatSeekBarHelper(SeekBar view) {
        super(view);
        seekBar = view;
    }

    @Override
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        // The inherited attributes are loaded first; the rest of this method covers only the
        // AppCompatSeekBar attributes.
        super.loadFromAttributes(attrs, defStyleAttr);

        Context context = seekBar.getContext();
        TintTypedArray a =
                TintTypedArray.obtainStyledAttributes(
                        context, attrs, R.styleable.AppCompatSeekBar, defStyleAttr, 0);
        ViewCompat.saveAttributeDataForStyleable(
                seekBar,
                seekBar.getContext(),
                R.styleable.AppCompatSeekBar,
                attrs,
                a.getWrappedTypeArray(),
                defStyleAttr,
                0);

        // The thumb is replaced only when this attribute resolves to a drawable; otherwise the bar
        // keeps its current thumb.
        Drawable drawableThumb = a.getDrawableIfKnown(R.styleable.AppCompatSeekBar_android_thumb);
        if (drawableThumb != null) {
            seekBar.setThumb(drawableThumb);
        }
        // This runs before the tint fields are read, so the applyTickMarkTint call inside the
        // setter has no tint to apply yet; the explicit call after recycle applies it.
        setTickMarkDrawable(a.getDrawable(R.styleable.AppCompatSeekBar_tickMark));

        if (a.hasValue(R.styleable.AppCompatSeekBar_tickMarkTintMode)) {
            // The current mode is passed as the fallback, so an unrecognized value leaves the mode
            // unchanged (null the first time).
            tickMarkTintMode =
                    DrawableUtils.parseTintMode(a.getInt(R.styleable.AppCompatSeekBar_tickMarkTintMode, -1), tickMarkTintMode);
            hasTickMarkTintMode = true;
        }

        if (a.hasValue(R.styleable.AppCompatSeekBar_tickMarkTint)) {
            tickMarkTintList = a.getColorStateList(R.styleable.AppCompatSeekBar_tickMarkTint);
            hasTickMarkTint = true;
        }
        a.recycle();
        applyTickMarkTint();
    }

    /**
     * Does nothing unless a drawable exists and at least one tint flag is set. The drawable is
     * mutated so the tint does not reach other drawables that share its state, then wrapped so
     * DrawableCompat can tint it, and the field is replaced by the wrapper.
     */
    public final void applyTickMarkTint() {
        if (tickMarkDrawable != null && (hasTickMarkTint || hasTickMarkTintMode)) {
            tickMarkDrawable = DrawableCompat.wrap(tickMarkDrawable.mutate());
            if (hasTickMarkTint) {
                DrawableCompat.setTintList(tickMarkDrawable, tickMarkTintList);
            }
            if (hasTickMarkTintMode) {
                DrawableCompat.setTintMode(tickMarkDrawable, tickMarkTintMode);
            }
            // A stateful tint list picks its color from the drawable state, so the bar's current
            // state is pushed into the new wrapper.
            if (tickMarkDrawable.isStateful()) {
                tickMarkDrawable.setState(seekBar.getDrawableState());
            }
        }
    }

    /**
     * Draws max + 1 marks, evenly spaced across the content width and centered vertically; nothing
     * is drawn when max is 1 or less. Example: width 220 with left and right padding of 10 and max
     * 4 gives spacing 200 / 4 = 50, so marks are placed at x = 10, 60, 110, 160 and 210.
     */
    public void drawTickMarks(Canvas canvas) {
        if (tickMarkDrawable != null) {
            int count = seekBar.getMax();
            if (count > 1) {
                int w = tickMarkDrawable.getIntrinsicWidth();
                int h = tickMarkDrawable.getIntrinsicHeight();
                // A negative intrinsic size gives a half-size of 1, i.e. a 2-pixel box. Integer
                // division rounds odd sizes down: width 9 gives bounds -4..4.
                int halfW = w >= 0 ? w / 2 : 1;
                int halfH = h >= 0 ? h / 2 : 1;
                tickMarkDrawable.setBounds(-halfW, -halfH, halfW, halfH);

                float spacing =
                        ((float) (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()))
                                / count;

                // Restoring to the saved count undoes all the translations, so later drawing on
                // this canvas is not shifted.
                final int saveCount = canvas.save();
                canvas.translate(seekBar.getPaddingLeft(), seekBar.getHeight() / 2);
                for (int i = 0; i <= count; i++) {
                    tickMarkDrawable.draw(canvas);
                    canvas.translate(spacing, 0);
                }
                canvas.restoreToCount(saveCount);
            }
        }
    }

    public void refreshTickMarkState() {
        final Drawable d = tickMarkDrawable;
        if (d != null && d.isStateful()) {
            // setState returns true only when the drawable's appearance changed, so the bar is
            // redrawn only in that case.
            if (d.setState(seekBar.getDrawableState())) {
                seekBar.invalidateDrawable(d);
            }
        }
    }

    public void jumpTickMarkState() {
        final Drawable d = tickMarkDrawable;
        // Skips any running state-transition animation and shows the final state at once.
        if (d != null) d.jumpToCurrentState();
    }

    public void setTickMarkDrawable(Drawable tickMark) {
        // The old drawable's callback is cleared so it can no longer invalidate the bar. The new
        // drawable gets the bar as its callback, the bar's layout direction, its current state and
        // any tint. The bar is redrawn even when the tick mark is cleared with null.
        if (tickMarkDrawable != null) {
            tickMarkDrawable.setCallback(null);
        }

        tickMarkDrawable = tickMark;

        if (tickMark != null) {
            tickMark.setCallback(seekBar);
            DrawableCompat.setLayoutDirection(tickMark, ViewCompat.getLayoutDirection(seekBar));

            if (tickMark.isStateful()) {
                tickMark.setState(seekBar.getDrawableState());
            }
            applyTickMarkTint();
        }
        seekBar.invalidate();
    }
}
