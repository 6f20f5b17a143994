/*
 * Shows the favourites that AnimeDb stores as one JSON string. The base list loads that string
 * through the observable, and mapResponse turns it into a map whose Anime values become the rows.
 * The list reloads on every resume.
 */
package unnamed

import androidx.recyclerview.widget.ListAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.movies.free.app.download.R
import io.reactivex.Observable
import xyz.lorvelin.gotv.model.Anime

/** The favourites tab: the watch list kept in [AnimeDb]. */
class FavoritesFragment : BaseListFragment<Anime, String>() {
    override fun createObservable(): Observable<String> =
        Observable.fromCallable { AnimeDb.getInstance(requireContext()).favourite }

    override fun mapResponse(response: String): List<Anime> {
        // A LinkedHashMap keeps the entries in JSON order, so the rows appear in the order they
        // are stored.
        val favourites: Map<String, Anime> = Gson().fromJson(response, object : TypeToken<LinkedHashMap<String, Anime>>() {}.type)
        return favourites.values.toList()
    }

    override fun createAdapter(): ListAdapter<Anime, *> = AnimeAdapter()

    override fun isLoadMoreEnabled(): Boolean = false

    override fun getEmptyImageRes(): Int = R.drawable.ic_hourglass_empty_black_48dp

    override fun getEmptyMessage(): String = getString(R.string.no_favourite)

    override fun onResume() {
        super.onResume()
        onRefresh()
    }
}
