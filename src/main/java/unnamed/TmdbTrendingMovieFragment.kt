package unnamed

import io.reactivex.Observable
import org.json.JSONObject

/** The movie database's list of the movies trending today. */
open class TmdbTrendingMovieFragment : TmdbListFragment() {
    /**
     * Asks for the current page of today's trending movies, in the app's language and with the
     * configured key.
     */
    override fun loadData(): Observable<JSONObject> =
        TmdbApiProvider.instance.provideApi().getTrendingMovies(AppConfig.instance.tmdbApiKey, AdGate.getLanguage(), page)
}
