/*
 * Searches the user's selected sources for a keyword off the main thread and shows the merged
 * matches in a grid. The search box's IME search action calls search. That call cancels any
 * running search, queries each source in turn on an io thread, and posts the combined list to
 * showResults on the main thread. A source that throws adds nothing rather than failing the whole
 * search. The pending search is held in searching so that a new query or onDestroy can dispose it.
 */
package xyz.lorvelin.gotv.view

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.movies.free.app.download.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import unnamed.AnimeAdapter
import unnamed.AnimeProvider
import unnamed.AppPreferences
import unnamed.ErrorLogger
import unnamed.ViewIds
import xyz.lorvelin.gotv.model.Anime

/** Finds titles by name in the sources the user searches (see [AppPreferences]). */
class SearchActivity : BaseActivity() {
    private val adapter = AnimeAdapter()
    /**
     * The search in progress, if any. Disposing it drops its results, so a stale query cannot
     * overwrite a newer one.
     */
    private var searching: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        findViewById<Toolbar>(ViewIds.toolbar).setNavigationOnClickListener { onBackPressed() }
        findViewById<RecyclerView>(R.id.list).apply {
            // The column count comes from the integer resource number_column_movie, so it can
            // differ by configuration.
            layoutManager = GridLayoutManager(this@SearchActivity, resources.getInteger(R.integer.number_column_movie))
            adapter = this@SearchActivity.adapter
        }
        findViewById<EditText>(R.id.searchBox).setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search(view.text.toString().trim())
            // Returning true only for the search action consumes it; any other action falls
            // through to the default handling.
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
    }

    fun search(keyword: String) {
        // A keyword that is empty after trimming leaves the current results on screen unchanged.
        if (keyword.isEmpty()) return
        searching?.dispose()
        searching = Observable.fromCallable {
            // Results keep source order: with sources [A, B] returning 2 and 3 titles, the list is
            // A's 2 followed by B's 3.
            AppPreferences.getSelectedSearchSources().flatMap { source ->
                try {
                    AnimeProvider.fromSource(source).search(keyword)
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                    emptyList<Anime>()
                }
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showResults(it) }, { ErrorLogger.log(it) })
    }

    private fun showResults(results: List<Anime>) {
        adapter.submitList(results)
        // noContent shows only when the merged list is empty, including the case where every
        // source threw.
        findViewById<TextView>(R.id.noContent).visibility = if (results.isEmpty()) TextView.VISIBLE else TextView.GONE
    }

    override fun onDestroy() {
        // Disposing here keeps a late result from reaching the adapter and views of a destroyed
        // activity.
        searching?.dispose()
        super.onDestroy()
    }
}
