/*
 * Inflates fragment_list, puts a grid of createAdapter()'s adapter in it and fills it page by
 * page. Every load goes through load(): the subclass's observable runs on the io scheduler,
 * mapResponse turns the response into rows, and the rows are added to items on the main thread.
 * items is the one list that refresh, paging and the empty view all share. showItems redraws from
 * it, so the adapter must be set in onViewCreated before anything is drawn.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import xyz.lorvelin.gotv.view.widget.NoContentView

/**
 * A list screen that loads pages of [T] from a response [R]: pull to refresh, the next page when the
 * end of the list is reached (where [isLoadMoreEnabled]), and an empty view while there is nothing.
 */
abstract class BaseListFragment<T, R> : BaseFragment() {
    /** The page the next load asks for, from 1. */
    var page = 1
    protected val items = ArrayList<T>()
    /**
     * Non-null while a request is in flight; the scroll listener starts no other page until
     * doFinally clears it.
     */
    private var loading: Disposable? = null
    private lateinit var adapter: ListAdapter<T, *>

    abstract fun createObservable(): Observable<R>

    abstract fun mapResponse(response: R): List<T>

    abstract fun createAdapter(): ListAdapter<T, *>

    abstract fun getEmptyImageRes(): Int

    abstract fun getEmptyMessage(): String

    open fun isLoadMoreEnabled(): Boolean = true

    open fun onBeforeLoad() {
    }

    override fun getLayoutId(): Int = com.movies.free.app.download.R.layout.fragment_list

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = createAdapter()
        val list = view.findViewById<RecyclerView>(com.movies.free.app.download.R.id.list)
        list.layoutManager = GridLayoutManager(requireContext(), resources.getInteger(com.movies.free.app.download.R.integer.number_column_movie))
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the bottom is reached; the isNotEmpty check
                // stops an empty screen from asking for page 2.
                if (!recyclerView.canScrollVertically(1) && loading == null && isLoadMoreEnabled() && items.isNotEmpty()) {
                    page++
                    load()
                }
            }
        })
        view.findViewById<SwipeRefreshLayout>(com.movies.free.app.download.R.id.refresh).setOnRefreshListener { onRefresh() }
        showItems()
        // items lives on the fragment, not the view, so a recreated view redraws what it already
        // had without loading again.
        if (items.isEmpty()) load()
    }

    open fun onRefresh() {
        page = 1
        // With items empty, the scroll listener ignores the bottom until page 1 arrives.
        items.clear()
        load()
    }

    fun load() {
        // A new load replaces one still running, so a refresh overrides an unfinished next-page
        // request.
        loading?.dispose()
        onBeforeLoad()
        // Captured now, so the callbacks judge the page this request asked for even if page has
        // changed since.
        val requested = page
        loading = createObservable()
            .map { mapResponse(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { loading = null }
            .subscribe({
                // A page-1 result replaces the rows instead of appending to them.
                if (requested == 1) items.clear()
                items.addAll(it)
                showItems()
            }, {
                ErrorLogger.log(it)
                // Rolls the counter back so the next bottom scroll asks again: page 3 fails, page
                // returns to 2, then the scroll makes it 3. The check leaves a page that a refresh
                // has reset meanwhile untouched.
                if (page == requested && requested > 1) page--
                showItems()
            })
    }

    private fun showItems() {
        val view = view ?: return
        // A copy is submitted because ListAdapter diffs against the list it holds, and handing it
        // the same mutating list would show no change.
        adapter.submitList(ArrayList(items))
        view.findViewById<SwipeRefreshLayout>(com.movies.free.app.download.R.id.refresh).isRefreshing = false
        view.findViewById<NoContentView>(com.movies.free.app.download.R.id.noContent).apply {
            visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            text = getEmptyMessage()
            setImage(ContextCompat.getDrawable(context, getEmptyImageRes()))
        }
    }

    override fun onDestroyView() {
        // The result must not reach a view that is gone.
        loading?.dispose()
        loading = null
        super.onDestroyView()
    }

    /**
     * Looks the id up in the current view; null when there is no view.
     */
    open fun `_$_findCachedViewById`(id: Int): View? = view?.findViewById(id)

    open fun `_$_clearFindViewByIdCache`() {
    }
}
