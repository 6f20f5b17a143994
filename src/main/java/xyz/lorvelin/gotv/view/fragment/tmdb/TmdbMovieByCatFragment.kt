/*
 * Lists the movies of one genre: newInstance puts the genre id string into the arguments, and
 * loadData fetches that genre's movies from the TMDB API, passing the inherited page value so each
 * call asks for one page.
 */
package xyz.lorvelin.gotv.view.fragment.tmdb

import android.os.Bundle
import androidx.fragment.app.Fragment
import org.json.JSONObject
import unnamed.AdGate
import unnamed.AppConfig
import unnamed.TmdbApiProvider
import unnamed.TmdbListFragment
import io.reactivex.Observable

/**
 * Show all movie of genre
 */
class TmdbMovieByCatFragment : TmdbListFragment() {
    /**
     * Both !! checks throw if the fragment was built without the genre_id that newInstance puts
     * in.
     */
    val genreId by lazy { arguments!!.getString("genre_id")!! }

    override fun loadData(): Observable<JSONObject> {
        return TmdbApiProvider.instance.provideApi()
                .getGenreMovies(genreId, AppConfig.instance.tmdbApiKey, AdGate.getLanguage(), page)
    }

    override val cacheKey: String
        get() = super.cacheKey + genreId

    companion object {
        fun newInstance(genreId: String): Fragment {
            val args = Bundle()
            val fragment = TmdbMovieByCatFragment()
            args.putString("genre_id", genreId)
            fragment.arguments = args
            return fragment
        }
    }
}
