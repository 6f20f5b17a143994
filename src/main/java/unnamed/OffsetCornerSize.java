/*
 * CornerSize that adds a fixed offset to another CornerSize's result and never returns less than
 * zero. Equality and hash cover both the inner size and the offset, so two flattened wrappers with
 * the same sum over the same inner size compare equal.
 */
package unnamed;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class OffsetCornerSize implements CornerSize {
    public final CornerSize cornerSize;
    public final float offset;

    public OffsetCornerSize(float f, CornerSize cornerSize) {
        // Folds nested offsets into a single wrapper
        while (cornerSize instanceof OffsetCornerSize) {
            f += ((OffsetCornerSize) cornerSize).offset;
            cornerSize = ((OffsetCornerSize) cornerSize).cornerSize;
        }
        this.cornerSize = cornerSize;
        this.offset = f;
    }




    @Override
    public float getCornerSize(RectF bounds) {
        // For example, an inner size of 4 with offset -6 gives max(0, -2) = 0 rather than a
        // negative radius.
        return Math.max(0.0f, this.cornerSize.getCornerSize(bounds) + this.offset);
    }

    @Override
    public boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OffsetCornerSize)) {
            return false;
        }
        OffsetCornerSize offsetCornerSize = (OffsetCornerSize) obj;
        if (!(this.cornerSize.equals(offsetCornerSize.cornerSize) && this.offset == offsetCornerSize.offset)) {
            z = false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.cornerSize, Float.valueOf(this.offset)});
    }

}
