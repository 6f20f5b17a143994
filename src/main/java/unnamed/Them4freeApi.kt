package unnamed

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url
import xyz.lorvelin.gotv.model.AnimeSource

/**
 * Client of the THEM4FREE site, which runs the same pages as M4UFREE: an episode's servers and a
 * server's player are asked for by POST, with the page's CSRF token.
 */
object Them4freeApi {
    interface Api {
        @GET
        fun getPage(@Url url: String): Call<ResponseBody>

        /**
         * Marks the post as an XMLHttpRequest, as the site's own page sends it.
         */
        @Headers("X-Requested-With: XMLHttpRequest")
        @POST("/ajaxtv")
        fun postEpisode(@Body body: RequestBody, @Header("Referer") referer: String): Call<ResponseBody>

        @Headers("X-Requested-With: XMLHttpRequest")
        @POST("/ajax")
        fun postServer(@Body body: RequestBody, @Header("Referer") referer: String): Call<ResponseBody>

        /**
         * The keyword goes into the path, not the query.
         */
        @GET("/search/{keyword}.html")
        fun search(@Path("keyword") keyword: String): Call<ResponseBody>
    }

    /**
     * Built once, on first use.
     */
    val instance: Api by lazy { ClientFactory.createApi(AnimeSource.THEM4FREE.url, Api::class.java) }
}
