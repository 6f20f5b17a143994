package unnamed

import io.reactivex.Observable
import xyz.lorvelin.gotv.model.Collection

/** The app's own lists of titles: the collections that the remote settings name. */
class DataMovieApi private constructor() {
    /** Each collection is a list of the movie database ({id, name, poster}). */
    fun getCollections(): Observable<List<Collection>> = Observable.fromCallable {
        // This runs when subscribed, not when getCollections is called. A missing id or name
        // throws and fails the stream, while a missing poster becomes "".
        val array = AppConfig.instance.getCollections()
        (0 until array.length()).map { i ->
            array.getJSONObject(i).run { Collection(getString("id"), getString("name"), optString("poster")) }
        }
    }

    /**
     * There is a single shared instance, since the constructor is private.
     */
    companion object companion {
        private val instance = DataMovieApi()

        fun getInstance(): DataMovieApi = instance
    }
}
