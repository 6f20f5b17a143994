/*
 * Opens the collection screen for one tapped grid item. The adapter creates one instance per bind,
 * holding that row's Collection and its view holder, and on click it passes both to
 * CollectionActivity's launcher.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import xyz.lorvelin.gotv.model.Collection;
import xyz.lorvelin.gotv.view.CollectionActivity;

public final class CollectionClickListener implements View.OnClickListener {
    public final Collection collection;
    public final CollectionsFragment.CollectionAdapter.CollectionViewHolder holder;

    public CollectionClickListener(Collection collection, CollectionsFragment.CollectionAdapter.CollectionViewHolder holder) {
        this.collection = collection;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        CollectionActivity.Launcher launcher = CollectionActivity.Launcher;
        // The Context comes from the row's root view, so the launch works without keeping a
        // reference to the fragment or activity.
        Context context = this.holder.rootView.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "holder.root.context");
        launcher.start(context, this.collection);
    }
}
