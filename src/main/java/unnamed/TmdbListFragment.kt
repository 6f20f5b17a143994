package unnamed

import android.os.Bundle
import androidx.recyclerview.widget.ListAdapter
import com.movies.free.app.download.R
import io.reactivex.Observable
import org.json.JSONObject
import xyz.lorvelin.gotv.api.tmdb.TmdbLoader
import xyz.lorvelin.gotv.model.Anime

/**
 * A list of titles from the movie database, a page at a time. The first page is kept under
 * [cacheKey] (where [isCacheEnabled]) and shown at once on the next visit, while a fresh one loads.
 */
abstract class TmdbListFragment : BaseListFragment<Anime, JSONObject>() {
    abstract fun loadData(): Observable<JSONObject>

    open val cacheKey: String
        get() = javaClass.simpleName

    open val isCacheEnabled: Boolean
        get() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The empty default stands for nothing cached.
        val cached = if (isCacheEnabled) readCached(cacheKey, "") else ""
        // Cached items go in before the first load, so the list is not empty while it runs.
        if (cached.isNotEmpty()) items.addAll(TmdbLoader.parseAnimeList(JSONObject(cached)))
    }

    override fun createObservable(): Observable<JSONObject> = loadData()

    override fun mapResponse(response: JSONObject): List<Anime> {
        // Only page 1 is cached; later pages would replace the list's start.
        if (page == 1 && isCacheEnabled) saveWithTimestamp(cacheKey, response.toString())
        return TmdbLoader.parseAnimeList(response)
    }

    override fun createAdapter(): ListAdapter<Anime, *> = AnimeAdapter()

    override fun getEmptyImageRes(): Int = R.drawable.ic_hourglass_empty_black_48dp

    override fun getEmptyMessage(): String = getString(R.string.no_movie)
}
