/*
 * Shows a grid of movie collections fetched from DataMovieApi. When the view is created it loads
 * only if the list field is still empty; otherwise it redraws what it already has, so results
 * survive view recreation. loadCollections runs the request on an IO thread, delivers on the main
 * thread, appends into the shared list and then calls showCollections, which binds an adapter over
 * that same list. Views are looked up through a per-id cache, and onDestroyView both disposes
 * pending requests and empties that cache.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.movies.free.app.download.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import xyz.lorvelin.gotv.model.Collection;
import xyz.lorvelin.gotv.view.widget.CardviewRatio;

public final class CollectionsFragment extends BaseFragment {
    /**
     * Holds in-flight requests so onDestroyView can dispose them and a late response is not
     * delivered after the views are gone.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Lives as long as the fragment, not the view. The adapter stores this same list reference, so
     * its size and items are read from here.
     */
    public final ArrayList<Collection> collections = new ArrayList();
    /**
     * Maps a view id to the View found for it. It is created on first lookup and emptied on view
     * destruction.
     */
    public HashMap viewCache;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collections;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // A non-empty list means an earlier load succeeded, so no new request is made. If a load
        // returned an empty list, every view creation requests again.
        if (this.collections.isEmpty()) {
            loadCollections();
        } else {
            showCollections();
        }
    }

    public final void showCollections() {
        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) findCachedViewById(ViewIds.swipeRefresh);
        Intrinsics.checkNotNullExpressionValue(swipeRefresh, "swipeRefresh");
        // Stops the spinner started in loadCollections and disables pull-to-refresh, since the
        // list is only ever loaded once.
        swipeRefresh.setRefreshing(false);
        SwipeRefreshLayout swipeRefresh2 = (SwipeRefreshLayout) findCachedViewById(ViewIds.swipeRefresh);
        Intrinsics.checkNotNullExpressionValue(swipeRefresh2, "swipeRefresh");
        swipeRefresh2.setEnabled(false);
        RecyclerView listView = (RecyclerView) findCachedViewById(ViewIds.listView);
        Intrinsics.checkNotNullExpressionValue(listView, "listView");
        listView.setAdapter(new CollectionAdapter(this.collections));
        RecyclerView listView2 = (RecyclerView) findCachedViewById(ViewIds.listView);
        Intrinsics.checkNotNullExpressionValue(listView2, "listView");
        // The same column count from resources also feeds the grid spacing decoration added next,
        // so spacing matches the number of columns.
        listView2.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.number_column_collection)));
        ((RecyclerView) findCachedViewById(ViewIds.listView)).addItemDecoration(new GridSpacingDecoration(getResources().getInteger(R.integer.number_column_collection), getResources().getDimensionPixelOffset(R.dimen.padding_material)));
    }

    public final void loadCollections() {
        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) findCachedViewById(ViewIds.swipeRefresh);
        Intrinsics.checkNotNullExpressionValue(swipeRefresh, "swipeRefresh");
        swipeRefresh.setRefreshing(true);
        // Results are observed on the main thread because the callback touches views. Errors go to
        // ErrorConsumer and never reach showCollections.
        this.disposables.add(DataMovieApi.companion.getInstance().getCollections().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<? extends Collection>>() {
            @Override
            public final void accept(List<? extends Collection> list) {
                // Appends rather than replaces, relying on onViewCreated calling this only when
                // the list is empty.
                getCollections(CollectionsFragment.this).addAll(list);
                onCollectionsLoaded(CollectionsFragment.this);
            }
        }, ErrorConsumer.INSTANCE));
    }

    @Override
    public void onDestroyView() {
        // Disposing first means no pending callback runs against the view hierarchy that super is
        // about to tear down.
        this.disposables.clear();
        super.onDestroyView();
        // The cached Views belong to the destroyed hierarchy. Left in place, findCachedViewById
        // would keep returning them after the view is recreated.
        clearFindViewByIdCache();
    }

    public void clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached View for the id, or finds it under getView() and caches it. An id that is
     * not found is stored as null, and the next call treats it as a miss and searches again.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        // getView() is null before the view exists or after it is destroyed. Then nothing is
        // cached, and the callers' null checks throw.
        View U = getView();
        if (U == null) {
            return null;
        }
        view = U.findViewById(i);
        this.viewCache.put(Integer.valueOf(i), view);
        return view;
    }

    public static final class CollectionAdapter extends RecyclerView.Adapter<CollectionsFragment.CollectionAdapter.CollectionViewHolder> {
        public final List<Collection> collections;

        /**
         * Resolves the three child views once per inflated item, so binds reuse them without
         * searching the tree again.
         */
        public final class CollectionViewHolder extends RecyclerView.ViewHolder {
            public final ImageView poster;
            public final View rootView;
            public final TextView title;

            public CollectionViewHolder(View view) {
                super(view);
                Intrinsics.checkNotNullParameter(view, "itemView");
                // The root is required to be a CardviewRatio, but it is kept as a plain View. It
                // serves as the click target and as the Context source for the launch.
                CardviewRatio root = (CardviewRatio) view.findViewById(ViewIds.root);
                Intrinsics.checkNotNullExpressionValue(root, "itemView.root");
                this.rootView = root;
                ImageView poster = (ImageView) view.findViewById(ViewIds.poster);
                Intrinsics.checkNotNullExpressionValue(poster, "itemView.poster");
                this.poster = poster;
                TextView title = (TextView) view.findViewById(ViewIds.title);
                Intrinsics.checkNotNullExpressionValue(title, "itemView.title");
                this.title = title;
            }

            public final ImageView getPoster() {
                return this.poster;
            }

            public final View getRootView() {
                return this.rootView;
            }

            public final TextView getTitle() {
                return this.title;
            }
        }

        @Override
        public int getItemCount() {
            return this.collections.size();
        }

        @Override
        public void onBindViewHolder(CollectionViewHolder collectionViewHolder, int i) {
            Intrinsics.checkNotNullParameter(collectionViewHolder, "holder");
            Collection collection = this.collections.get(i);
            ImageLoader.load(collectionViewHolder.getPoster(), collection.getPoster());
            collectionViewHolder.getTitle().setText(collection.getName());
            collectionViewHolder.getRootView().setOnClickListener(new CollectionClickListener(collection, collectionViewHolder));
        }

        @Override
        public CollectionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            // Inflated with attachToRoot false because RecyclerView attaches item views itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_collection, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare…ollection, parent, false)");
            return new CollectionViewHolder(view);
        }

        public CollectionAdapter(List<Collection> list) {
            Intrinsics.checkNotNullParameter(list, "collections");
            this.collections = list;
        }
    }

    /**
     * Static accessors let the anonymous load callback reach the list and trigger showCollections.
     */
    public static final ArrayList getCollections(CollectionsFragment collectionsFragment) {
        return collectionsFragment.collections;
    }

    public static final void onCollectionsLoaded(CollectionsFragment collectionsFragment) {
        collectionsFragment.showCollections();
    }
}
