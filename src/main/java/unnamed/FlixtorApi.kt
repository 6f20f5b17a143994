package unnamed

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url
import xyz.lorvelin.gotv.model.AnimeSource

/**
 * Client of the FLIXTOR site, a WordPress site: its pages, and the live search that WordPress
 * answers at admin-ajax.php.
 */
object FlixtorApi {
    /**
     * Cached client; null until service() first builds it, then reused.
     */
    var api: Api? = null

    interface Api {
        /**
         * The Referer defaults to the site's own URL when a caller passes none.
         */
        @GET
        fun getPage(@Url url: String, @Header("Referer") referer: String = AnimeSource.FLIXTOR.url): Call<ResponseBody>

        @POST("/wp-admin/admin-ajax.php")
        fun searchLive(@Body body: RequestBody): Call<ResponseBody>
    }

    /**
     * Synchronized so that concurrent first calls build and cache only one client.
     */
    @Synchronized
    fun service(): Api = api ?: ClientFactory.createApi(AnimeSource.FLIXTOR.url, Api::class.java).also { api = it }
}
