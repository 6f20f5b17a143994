package unnamed

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import xyz.lorvelin.gotv.model.AnimeSource

/**
 * Client of the FLIXTORIS site: its pages, its ajax answers for a movie's or an episode's source
 * (each with a cache-busting time), the stream playlists, and search.
 */
object Flixtoris {
    /**
     * Null until createApi() first builds the client; reused after that.
     */
    var api: Api? = null

    /**
     * Read from the source on every access, but the client keeps whatever URL it had when first
     * built.
     */
    val baseUrl: String
        get() = AnimeSource.FLIXTORIS.url

    interface Api {
        @GET
        fun pageSync(@Url url: String): Call<ResponseBody>

        /**
         * Both ajax calls take the time from the caller; the Referer has no default here.
         */
        @GET("/ajax/v4/m/{id}")
        fun loadEpisodeSource(@Path("id") id: String, @Query("_") time: Long, @Header("Referer") referer: String): Call<ResponseBody>

        @GET("/ajax/v4/e/{id}/{season}/{episode}")
        fun loadVideo(@Path("id") id: String, @Path("season") season: String, @Path("episode") episode: String,
                      @Query("_") time: Long, @Header("Referer") referer: String): Call<ResponseBody>

        @GET
        fun loadPlaylist(@Url url: String, @Header("Referer") referer: String): Call<ResponseBody>

        /**
         * The keyword is a path segment, so Retrofit URL-encodes it.
         */
        @GET("/ajax/search/{keyword}")
        fun search(@Path("keyword") keyword: String, @Query("_") time: Long): Call<ResponseBody>
    }

    /**
     * Synchronized so concurrent first callers share one client.
     */
    @Synchronized
    fun createApi(): Api = api ?: ClientFactory.createApi(baseUrl, Api::class.java).also { api = it }
}
