package unnamed

import io.reactivex.Observable
import org.json.JSONObject

/** The movie database's list of movies to discover, most popular first. */
open class TmdbDiscoverMovieFragment : TmdbListFragment() {
    /**
     * page is the list's current page; each call asks for that one page.
     */
    override fun loadData(): Observable<JSONObject> =
        TmdbApiProvider.instance.provideApi().discoverMovies(AppConfig.instance.tmdbApiKey, AdGate.getLanguage(), page)
}
