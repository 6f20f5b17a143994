package unnamed

import io.reactivex.Observable
import org.json.JSONObject

/** The movie database's list of the most popular movies. */
open class TmdbPopularMovieFragment : TmdbListFragment() {
    /**
     * "movie" picks the movie list of the popular endpoint.
     */
    override fun loadData(): Observable<JSONObject> =
        TmdbApiProvider.instance.provideApi().getPopular("movie", AppConfig.instance.tmdbApiKey, AdGate.getLanguage(), page)
}
