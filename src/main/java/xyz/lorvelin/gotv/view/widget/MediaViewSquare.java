/*
 * An ad media view, created from code only, that measures itself square by reusing the width spec
 * for the height.
 */
package xyz.lorvelin.gotv.view.widget;

import android.content.Context;

import com.facebook.ads.MediaView;

import kotlin.jvm.internal.Intrinsics;

public final class MediaViewSquare extends MediaView {
    public MediaViewSquare(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height follows width, so a view at full width ends up as tall as it is wide.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
