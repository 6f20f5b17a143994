/*
 * A Button measured as a square whose side follows the width spec.
 */
package xyz.lorvelin.gotv.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import kotlin.jvm.internal.Intrinsics;

public final class SquareButton extends Button {
    public SquareButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both axes, so any layout_height is overridden by the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
