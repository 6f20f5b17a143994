/*
 * Lists the movies of one collection that arrives as a Parcelable argument: newInstance stores it
 * in the arguments Bundle, the lazy property reads it back, and loadData asks the TMDB API for
 * that collection's list by its id, with caching turned off.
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
import xyz.lorvelin.gotv.model.Collection

class MovieByCollectionFragment : TmdbListFragment() {
    /**
     * Read once, on first use; it needs the arguments that newInstance sets, or the !! throws.
     */
    val collection by lazy { arguments!!.getParcelable<Collection>("collection") }
    override fun loadData(): Observable<JSONObject> {
        return TmdbApiProvider.instance.provideApi()
                .getList(collection!!.id, AppConfig.instance.tmdbApiKey, AdGate.getLanguage())
    }

    override val isCacheEnabled: Boolean
        get() = false

    /** A collection's list comes whole, in no pages, so there is no more to load. */
    override fun isLoadMoreEnabled(): Boolean = false

    override val cacheKey: String
        get() = super.cacheKey + collection!!.id

    companion object {

        fun newInstance(collection: Collection): Fragment {
            val args = Bundle()
            val fragment: Fragment = MovieByCollectionFragment()
            // This key must match the one the lazy collection property reads back.
            args.putParcelable("collection", collection)
            fragment.arguments = args
            return fragment
        }
    }
}
