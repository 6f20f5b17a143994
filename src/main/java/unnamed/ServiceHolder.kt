package unnamed

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url
import xyz.lorvelin.gotv.model.AnimeSource

/**
 * Holder of the IMDB client; the client is built on first use.
 */
class ServiceHolder {
    /**
     * Readers never get null: an empty field makes the getter build the client, and setting null
     * makes the next read build a new one.
     */
    var api: Api? = null
        get() = field ?: ClientFactory.createApi(AnimeSource.IMDB.url, Api::class.java).also { field = it }

    interface Api {
        @GET
        fun getPage(@Url url: String): Call<ResponseBody>

        /** The chart of the most popular movies (the rank tab). */
        @GET(RankFragment.CHART_PATH)
        fun fetchChart(): Observable<ResponseBody>
    }

    companion object {
        @JvmField
        val instance = ServiceHolder()
    }
}
