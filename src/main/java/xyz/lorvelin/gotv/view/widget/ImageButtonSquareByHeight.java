/*
 * An ImageButton that measures itself square, with its side taken from the height spec.
 */
package xyz.lorvelin.gotv.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import kotlin.jvm.internal.Intrinsics;

public final class ImageButtonSquareByHeight extends ImageButton {
    public ImageButtonSquareByHeight(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The Kotlin null checks run after super and throw NullPointerException if either argument
        // is null.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attributeSet");
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is passed as the width too, so the width follows the height.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }
}
