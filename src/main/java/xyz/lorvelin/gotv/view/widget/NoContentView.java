/*
 * An empty-state TextView that reads one drawable from its XML attributes and shows it above its
 * text.
 */
package xyz.lorvelin.gotv.view.widget;

import com.movies.free.app.download.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;


public final class NoContentView extends TextView {
    /**
     * Sets only the top compound drawable, at its intrinsic size, and clears left, right and
     * bottom. Passing null removes the image.
     */
    public final void setImage(Drawable drawable) {
        setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    public NoContentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.NoContentView, 0, 0);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "context.obtainStyledAttr…able.NoContentView, 0, 0)");
        // Index 0 of the NoContentView styleable. It is null when the attribute is not set, which
        // leaves no image.
        Drawable drawable = obtainStyledAttributes.getDrawable(0);
        // Recycled once the drawable is read, before setImage, so the typed array is not used
        // afterwards.
        obtainStyledAttributes.recycle();
        setImage(drawable);
    }
}
