/*
 * Moves a view by a top and left offset measured from where layout last placed it. captureLayout
 * must run after each layout to record the baseline position. The setters store a new offset, and
 * applyOffsets then shifts the view by the gap between the wanted offset and its current
 * displacement. The shift does not pile up on top of moves made earlier.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

public class ViewOffsetHelper
{
    public final View view;
    public int layoutTop;
    public int layoutLeft;
    public int offsetTop;
    public int offsetLeft;
    public boolean verticalOffsetsEnabled;
    public boolean horizontalOffsetsEnabled;

    public ViewOffsetHelper(final View view) {
        this.verticalOffsetsEnabled = true;
        this.horizontalOffsetsEnabled = true;
        this.view = view;
    }

    public void applyOffsets() {
        // For example, with layoutTop 100, the view currently at 110 and offsetTop 30, the view
        // shifts by 30-(110-100)=20 and its top ends at 130.
        ViewCompat.offsetTopAndBottom(this.view, this.offsetTop - (this.view.getTop() - this.layoutTop));
        ViewCompat.offsetLeftAndRight(this.view, this.offsetLeft - (this.view.getLeft() - this.layoutLeft));
    }

    public int getLayoutTop() {
        return this.layoutTop;
    }

    public int getTopAndBottomOffset() {
        return this.offsetTop;
    }

    public void captureLayout() {
        this.layoutTop = this.view.getTop();
        this.layoutLeft = this.view.getLeft();
    }

    public boolean setLeftAndRightOffset(final int leftOffset) {
        // Returns false and leaves the view untouched when this axis is disabled or the offset is
        // unchanged. A return of true means the view was moved.
        if (this.horizontalOffsetsEnabled && this.offsetLeft != leftOffset) {
            this.offsetLeft = leftOffset;
            this.applyOffsets();
            return true;
        }
        return false;
    }

    /**
     * Works the same as the horizontal setter, but is gated by verticalOffsetsEnabled.
     */
    public boolean setTopAndBottomOffset(final int topOffset) {
        if (this.verticalOffsetsEnabled && this.offsetTop != topOffset) {
            this.offsetTop = topOffset;
            this.applyOffsets();
            return true;
        }
        return false;
    }
}
