/*
 * A grid layout manager that takes a span count and turns off predictive item animations.
 */
package xyz.lorvelin.gotv.view.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import kotlin.jvm.internal.Intrinsics;

public final class MovieGridLayoutManager extends GridLayoutManager {


    public MovieGridLayoutManager(Context context, int i) {
        super(context, i);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false makes RecyclerView run simple change animations without a predictive
        // pre-layout pass.
        return false;
    }
}
