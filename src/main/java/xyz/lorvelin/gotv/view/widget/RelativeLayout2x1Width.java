/*
 * A RelativeLayout whose height is always half of the width it is offered, giving a 2:1 box.
 */
package xyz.lorvelin.gotv.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import kotlin.jvm.internal.Intrinsics;

public final class RelativeLayout2x1Width extends RelativeLayout {
    public RelativeLayout2x1Width(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attributeSet");
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer division: a width of 301 gives a height of 150.
        int size = MeasureSpec.getSize(widthMeasureSpec) / 2;
        MeasureSpec.getMode(heightMeasureSpec);
        // The width spec passes through unchanged, while the height is forced EXACTLY and
        // overrides the parent's height request.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
    }
}
