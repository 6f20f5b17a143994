/*
 * Shows a grid of category sections for one anime source, first from the Paper cache and then from
 * the network. onCreate reads the source from the arguments, picks its provider, suffixes TAG with
 * the source name and loads the cached sections. onViewCreated builds the list and fetches only
 * when the cache is empty or more than an hour old. Fetched results replace the shared list,
 * refresh the adapter and are saved again with a new timestamp.
 */
package unnamed

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import com.movies.free.app.download.R
import xyz.lorvelin.gotv.model.AnimeSource
import xyz.lorvelin.gotv.model.CategorySection
import xyz.lorvelin.gotv.view.AnimeByCategoryActivity
import xyz.lorvelin.gotv.view.widget.MovieGridLayoutManager
import xyz.lorvelin.gotv.view.widget.NoContentView

/**
 * A fragment representing available category list
 */
class CategoryListFragment : BaseFragment() {

    private lateinit var disposables: CompositeDisposable
    private lateinit var loader: AnimeProvider
    /**
     * Also serves as the cache key; onCreate appends the source name so each source keeps its own
     * cached list and timestamp.
     */
    private var TAG = CategoryListFragment::class.java.simpleName
    private val categorySections = ArrayList<CategorySection>()
    private lateinit var animeSource: AnimeSource

    override fun getLayoutId(): Int {
        return R.layout.fragment_filter_list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        disposables = CompositeDisposable()
        // Runs before any fetch, so sections loaded from the cache in onCreate hide the no-content
        // view at once.
        updateEmptyView()

        setupRecyclerView()

        if (shouldRefresh()) {
            loadCategories()
        }
    }

    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.list).run {
            layoutManager = MovieGridLayoutManager(
                requireContext(), this@CategoryListFragment.resources.getInteger(R.integer.number_column_category)
            )
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Half the gap on each side gives a full gap between neighbours: a 16px
                    // dimension gives 8px left and right per item, 16px between columns and 16px
                    // below each row.
                    val space =
                        this@CategoryListFragment.resources.getDimensionPixelOffset(R.dimen.item_category_grid_space)
                    outRect.left = space / 2
                    outRect.right = space / 2
                    outRect.bottom = space
                }
            })
        }

        val adapter = CategoryAdapter(
            itemRes = R.layout.item_category,
            headerRes = R.layout.item_header_category,
            data = categorySections
        )
        adapter.setOnItemClickListener { _, _, position ->
            val item = categorySections[position]
            if (!item.isHeader) {
                val appConfig = AppConfig.instance
                // The rewarded ad is shown only when the config enables it for category taps and
                // AdGate reports a loaded, enabled ad for a non-VIP user; otherwise the category
                // opens immediately.
                if (appConfig.isShowAdsOnClickCategory && AdGate.isLoaded() && AdGate.isEnabled() && !AdGate.isVip()) {
                    RewardedAdsHelper.get(requireContext())
                        .show(appConfig.timeLimitActionAds, object : RewardedAdCallback {
                            override fun onAdCompleted() {
                                AnimeByCategoryActivity.start(requireContext(), item.t!!)
                            }
                        })
                } else {
                    AnimeByCategoryActivity.start(requireContext(), item.t!!)
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.list).adapter = adapter
    }

    private fun updateEmptyView() {
        requireView().findViewById<NoContentView>(R.id.noContent).run {
            if (categorySections.isEmpty()) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    private fun shouldRefresh(): Boolean {
        var needRefresh = true
        // An empty list always refreshes; a non-empty cached list refreshes only once its
        // timestamp is more than 3,600,000 ms old.
        if (categorySections.isNotEmpty()) {
            val expired = isExpired(TAG, 60 * 60 * 1000L)//1h
            needRefresh = expired
        }
        return needRefresh
    }

    private fun loadCategories() {
        disposables.add(
            loader
                .categoriesObservable() // list of [CategorySection] include header and category item
                .retry(7L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::showCategories, { ErrorLogger.log(Exception(it)) })
        )
    }

    private fun showCategories(list: List<CategorySection>) {
        categorySections.clear()
        categorySections.addAll(list)
        requireView().findViewById<RecyclerView>(R.id.list).adapter?.notifyDataSetChanged()
        // Restarts the one-hour window that shouldRefresh checks.
        saveWithTimestamp(TAG, categorySections)
        updateEmptyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast fails if the argument is missing, so instances need to come from newInstance.
        animeSource = arguments?.getSerializable("anime_source") as AnimeSource
        loader = AnimeProvider.fromSource(animeSource)
        TAG += animeSource.name
        val cachedData = readCached(TAG, ArrayList<CategorySection>())
        categorySections.addAll(cachedData)
    }

    override fun onDestroyView() {
        // Cancels in-flight loads so showCategories does not run against a destroyed view.
        disposables.dispose()
        super.onDestroyView()
    }

    companion object {
        fun newInstance(animeSource: AnimeSource) = CategoryListFragment().apply {
            arguments = Bundle().apply {
                putSerializable("anime_source", animeSource)
            }
        }
    }
}
