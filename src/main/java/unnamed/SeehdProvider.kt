package unnamed

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import xyz.lorvelin.gotv.model.AnimeSource

/**
 * Client of the SEEHD site, a WordPress site: its pages, the player's source list posted for a
 * page, and search.
 */
class SeehdProvider {
    val baseUrl: String
        get() = AnimeSource.SEEHD.url

    /**
     * Built once, on first use, with the base URL read at that moment.
     */
    val api: Api2 by lazy { ClientFactory.createApi(baseUrl, Api2::class.java) }

    interface Api2 {
        @GET
        fun getPage(@Url url: String, @Header("Referer") referer: String): Call<ResponseBody>

        @POST
        fun postSource(@Url url: String, @Body body: RequestBody, @Header("Referer") referer: String): Call<ResponseBody>

        /**
         * s is WordPress's search parameter, answered at the site root.
         */
        @GET("/")
        fun search(@Query("s") query: String, @Header("Referer") referer: String): Call<ResponseBody>
    }

    companion object {
        @JvmField
        val instance = SeehdProvider()
    }
}
